/*
 * Reads 16-bit mono PCM at 8000 Hz in a coroutine on the IO side, turns each block into a dB
 * figure and posts it to the text view on the main thread about every 200 ms. The meter starts
 * from initData, from onResume once the permission is held, or from the button. It stops on
 * onPause or from the button. PermissionHelper runs startMeter when a request is granted.
 */
package com.fennodor.wanyouwifi.view.page.noise

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import helper.PermissionHelper
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.sqrt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import util.CoroutineLauncher

/**
 * Sound level meter: while the screen is in front it reads the microphone and shows the level in dB.
 */
class NoiseActivity : BaseActivity() {
    private val audioPermission = Manifest.permission.RECORD_AUDIO
    private val audioRequestCode = 1
    /**
     * Samples per second, used for both the buffer size and the recorder.
     */
    private val sampleRate = 8000
    private val backButton by lazy { findViewById<ImageView>(R.id.back_button) }
    private val dbValueText by lazy { findViewById<TextView>(R.id.db_value) }
    private val startStopButton by lazy { findViewById<TextView>(R.id.start_stop_button) }
    /**
     * Set while a meter runs. Use isActive, not null, to tell whether it is running, because
     * stopMeter cancels the job without clearing it.
     */
    private var meterJob: Job? = null

    override fun getLayoutId() = R.layout.activity_noise

    override fun initViews() {
        backButton.setOnClickListener { finish() }
        startStopButton.setOnClickListener {
            // The button toggles on the job's state, so its action follows what is actually
            // running.
            if (meterJob?.isActive == true) stopMeter() else requestMeter()
        }
    }

    override fun initData() {
        // If the permission is already held, this starts the meter at once, and the onResume call
        // that follows returns early on the isActive check.
        requestMeter()
    }

    override fun onResume() {
        super.onResume()
        if (hasPermission()) startMeter()
    }

    override fun onPause() {
        super.onPause()
        // Stopping on pause frees the microphone whenever the screen leaves the front; onResume
        // restarts the meter.
        stopMeter()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant starts the meter through PermissionHelper (BaseActivity hands it the answer).
        if (requestCode == audioRequestCode && grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
            // Shown whenever the first result is not a grant, including an empty result from a
            // cancelled request.
            showToast("需要麦克风权限才能检测噪音")
        }
    }

    private fun hasPermission() =
        ContextCompat.checkSelfPermission(this, audioPermission) == PackageManager.PERMISSION_GRANTED

    private fun requestMeter() = PermissionHelper.request(this, audioPermission, audioRequestCode) { startMeter() }

    private fun startMeter() {
        // Guards against a second recorder when initData, onResume and a grant all call in.
        if (meterJob?.isActive == true) return
        startStopButton.text = "停止检测"
        meterJob = CoroutineLauncher.launchIo {
            val size = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            val record = AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
            // getMinBufferSize counts bytes and each sample is two bytes, so for example 640 bytes
            // hold 320 shorts.
            val buffer = ShortArray(size / 2)
            try {
                record.startRecording()
                // Cancel ends the loop through isActive, or delay throws CancellationException;
                // either way the finally block releases the recorder.
                while (isActive) {
                    val read = record.read(buffer, 0, buffer.size)
                    if (read > 0) {
                        val db = decibels(buffer, read)
                        // The TextView is touched only on the main thread.
                        CoroutineLauncher.launchMain { dbValueText.text = db.toString() }
                    }
                    // read blocks until the samples arrive, so readings come about every 200 ms
                    // plus the read time.
                    delay(200)
                }
            } finally {
                // Also runs on cancel or error, so the microphone is freed when the loop ends.
                record.release()
            }
        }
    }

    private fun stopMeter() {
        meterJob?.cancel()
        // The label changes at once, while the job may still be finishing its last read and
        // release.
        startStopButton.text = "开始检测"
    }

    // 20·log10 of the RMS amplitude of 16-bit samples: silence 0, full scale about 90.
    private fun decibels(buffer: ShortArray, count: Int): Int {
        var sum = 0.0
        for (i in 0 until count) sum += buffer[i].toDouble() * buffer[i]
        // The caller passes count above 0, so there is no division by zero. max(…, 1.0) keeps the
        // result at 0 or above; for example, RMS 1000 gives 20·3 = 60.
        return (20 * log10(max(sqrt(sum / count), 1.0))).toInt()
    }
}
