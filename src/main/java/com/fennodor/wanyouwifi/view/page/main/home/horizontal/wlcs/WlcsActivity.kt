/*
 * Runs a network speed test screen. Each run resets the ping, download and upload fields, then an
 * IO coroutine executes an OkHttp request and passes a successful response to testDownloadSpeed,
 * whose callback fills the speed figure, unit, result texts and needle angle. A second coroutine
 * fills the ping text, an ad is loaded into the speed panel, and a 20-second countdown starts.
 * When the countdown ends, the request throws or the screen pauses, abortTest closes the shared
 * lastResponse and shows the retry button, which starts the whole sequence again.
 */
package com.fennodor.wanyouwifi.view.page.main.home.horizontal.wlcs

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.mvvm.BaseVMActivity
import com.fennodor.wanyouwifi.view.page.main.MainViewModel
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView
import com.lorlario.lamaiads.ktls.getBaiduPingTime
import com.lorlario.lamaiads.ktls.getTestSpeedRequest
import com.lorlario.lamaiads.ktls.testDownloadSpeed
import helper.AsyncHelper
import util.CoroutineLauncher
import okhttp3.OkHttpClient
import okhttp3.Response

class WlcsActivity : BaseVMActivity<MainViewModel>(),View.OnClickListener {
    private val rootLayout by lazy { findViewById<ConstraintLayout>(R.id.main) }
    private val backButton by lazy { findViewById<ImageView>(R.id.metoBack) }
    private val wifiNameText by lazy { findViewById<AlwaysMarqueeTextView>(R.id.tvWifiName) }
    private val headerText by lazy { findViewById<TextView>(R.id.meto_main_text) }
    private val signalIcon by lazy { findViewById<ImageView>(R.id.meto_signal_pic) }

    private val wifiIcon by lazy { findViewById<ImageView>(R.id.meto_wifi) }

    private val needle by lazy { findViewById<ImageView>(R.id.meto_needle) }
    private val speedText by lazy { findViewById<TextView>(R.id.meto_speed_text) }
    private val unitText by lazy { findViewById<TextView>(R.id.meto_speed_unit) }
    private val gaugeLayout by lazy { findViewById<LinearLayout>(R.id.meto_test_circle) }
    private val speedPanel by lazy { findViewById<LinearLayout>(R.id.meto_test_main) }
    private val pingLayout by lazy { findViewById<ConstraintLayout>(R.id.meto_ping_all) }


    private val statusText by lazy { findViewById<TextView>(R.id.meto_status_text) }

    // 下载速度……布局
    private val downloadLayout by lazy { findViewById<ConstraintLayout>(R.id.meto_download_all) }
    private val pingText by lazy { findViewById<TextView>(R.id.meto_ping_text) }
    private val uploadLayout by lazy { findViewById<ConstraintLayout>(R.id.meto_upload_all) }


    private val downloadText by lazy { findViewById<TextView>(R.id.meto_download_text) }
    private val statsLayout by lazy { findViewById<ConstraintLayout>(R.id.meto_upload_all2) }
    private val uploadText by lazy { findViewById<TextView>(R.id.meto_upload_text) }
    private val retryLayout by lazy { findViewById<ConstraintLayout>(R.id.metoTryAgain) }
    private val retryButton by lazy { findViewById<TextView>(R.id.metoTryAgain2) }
    /**
     * Set only in the request's catch block; abortTest reads it to choose between the failure
     * texts and the plain retry state.
     */
    private var testFailed = false
    /**
     * Replaced by startCountdown on every run, so it holds only the latest timer.
     */
    private var countDownTimer  : CountDownTimer? = null
    /**
     * Shared between the request coroutine and abortTest, which closes and clears it so the
     * response is released once the test stops.
     */
    private var lastResponse: Response? = null

    /**
     * Builds a fresh ResultCountdownTimer whose onFinish calls abortTest.
     */
    private fun startCountdown(totalMillis: Long) {
        countDownTimer = ResultCountdownTimer(totalMillis, this)
        countDownTimer?.start()
    }
    private fun startSpeedTest() {
        // Puts all three results back to the loading string in white, undoing the failure colour a
        // previous abortTest may have set, and hides retry until the run ends.
        pingText.text = getString(R.string.nts_result_loading)
        downloadText.text = getString(R.string.nts_result_loading)
        uploadText.text = getString(R.string.nts_result_loading)
        pingText.setTextColor(getColor(R.color.white))
        downloadText.setTextColor(getColor(R.color.white))
        uploadText.setTextColor(getColor(R.color.white))
        retryButton.visibility = View.INVISIBLE

        CoroutineLauncher.launchIo {
            try {
                // execute() blocks, so it runs inside launchIo; any exception here or inside
                // testDownloadSpeed reaches the catch below.
                lastResponse = OkHttpClient().newCall(getTestSpeedRequest).execute()
                lastResponse?.let {
                    if (it.isSuccessful) testDownloadSpeed(it) { downloadSpeed, uploadSpeed, rotation, speed ->
                        speedText.text = speed
                        // The unit is what is left of the full download string after the numeric
                        // part: for downloadSpeed "12.5MB/s" and speed "12.5" the unit becomes
                        // "MB/s". If the prefix does not match, the whole string is kept.
                        unitText.setText(downloadSpeed.removePrefix(speed))

                        downloadText.text = downloadSpeed
                        uploadText.text = uploadSpeed


                        needle.rotation = rotation
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Set before abortTest so that its main-thread block shows the failure texts.
                testFailed=true
                abortTest()

            }
        }
        CoroutineLauncher.launchIo {
            // Runs separately from the download request; the result is shown with an "ms" suffix.
            getBaiduPingTime { s ->
                pingText.text = "${s}ms"
            }
        }



        // The lambda hides the speed panel; AsyncHelper decides when it is called.
        AsyncHelper.loadAd(this ,speedPanel) {
            speedPanel.visibility=View.GONE
        }
        // 20 000 ms with 1 s ticks; the test is stopped when it finishes, whether or not the
        // download has completed.
        startCountdown(20_000)
    }

    private fun abortTest() {
        // Closing happens off the main thread, apart from the UI update below.
        CoroutineLauncher.launchIo {
            lastResponse?.close()
            lastResponse = null
        }
        CoroutineLauncher.launchMain {
            retryButton.visibility = View.VISIBLE
            if (testFailed) {
                pingText.text = "网络连接失败"
                downloadText.text = "网络连接失败"
                uploadText.text = "网络连接失败"

                pingText.setTextColor(getColor(R.color.purple_soso))
                downloadText.setTextColor(getColor(R.color.purple_soso))
                uploadText.setTextColor(getColor(R.color.purple_soso))
                retryButton.text = "重新测速"
            }else{
                retryButton.text = "重新测速"

                retryLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.metoBack -> {
                finish()

            }
            R.id.metoTryAgain2->{
                startSpeedTest()
            }

        }
    }

    /**
     * Ticks every second, but only onFinish acts; it keeps the activity so it can call the private
     * abortTest.
     */
    private class ResultCountdownTimer(millisInFuture: Long, private val activity: WlcsActivity) :
        CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // 不执行任何操作
        }

        override fun onFinish() {
            activity.abortTest()
        }
    }

    override fun onPause() {
        super.onPause()

        // Leaving the screen stops the test the same way the timeout does.
        abortTest()
    }

    override fun getLayoutId() = R.layout.activity_wlcs

    override fun initViews() {


        wifiNameText.text = intent.getStringExtra("WIFI_NAME")
        backButton.setOnClickListener { finish() }
        // Retry goes through onClick, which calls startSpeedTest again.
        retryButton.setOnClickListener (this)



    }

    override fun initData() {
        super.initData()

        // The first test starts automatically when data init runs.
        startSpeedTest()
    }

}
