/*
 * Shows a live Wi-Fi signal screen. initViews fills the title and the network name from the
 * launching intent, starts a long spin of the rotating icon and loads an ad into the bottom bar.
 * While the screen is in the foreground, a one-second timer reads the RSSI, turns it into a
 * percentage for signalText and swings the two wave images. onResume starts that timer and onPause
 * cancels it, so every resume builds a fresh timer.
 */
package com.fennodor.wanyouwifi.view.page.main.home.horizontal.xhjc

import android.net.wifi.WifiManager
import android.os.CountDownTimer
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView
import helper.AsyncHelper
import com.lorlario.lamaiads.utils.log.logd

class XHJCActivity : BaseActivity() {
    private val constraintRoot by lazy {
        findViewById<ConstraintLayout>(R.id.constraintLayout)
    }
    private val guideline by lazy {
        findViewById<Guideline>(R.id.guideline)
    }
    private val backButton by lazy {
        findViewById<ImageView>(R.id.backButton)
    }
    private val titleView by lazy {
        findViewById<AlwaysMarqueeTextView>(R.id.titleRight)
    }
    private val subtitleView by lazy {
        findViewById<TextView>(R.id.subtitleRight)
    }
    private val wifiIconLeft by lazy {
        findViewById<ImageView>(R.id.wifiIconLeft)
    }
    private val signalIconLeft by lazy {
        findViewById<ImageView>(R.id.signalIconLeft)
    }
    private val rotatingIcon by lazy {
        findViewById<ImageView>(R.id.rotatingIcon)
    }
    private val nameView by lazy {
        findViewById<TextView>(R.id.nameView)
    }
    private val leftWave by lazy {
        findViewById<ImageView>(R.id.leftWave)
    }
    private val rightWave by lazy {
        findViewById<ImageView>(R.id.rightWave)
    }
    private val contentLayout by lazy {
        findViewById<LinearLayout>(R.id.contentLayout)
    }
    private val signalText by lazy {
        findViewById<TextView>(R.id.signalText)
    }
    private val bottomBar by lazy {
        findViewById<LinearLayout>(R.id.bottomBar)
    }

    /**
     * Held so that onPause can cancel the timer onResume started; each resume replaces it with a
     * new instance.
     */
    var signalTimer: CountDownTimer? = null
    var signalStrength: Int = 0
    var wifiName: String = ""

    override fun initViews() {
        titleView.text = "信号检测"
        // If the extra is missing, the value falls back to 0.
        signalStrength = intent.getIntExtra("WIFI_Signal", 0)
        nameView.text = intent.getStringExtra("WIFI_NAME")
        // 216,000 degrees over 1,800,000 ms is 600 turns in 30 minutes. That is one full turn
        // every 3 seconds, at constant speed because of the linear interpolator.
        rotatingIcon.animate()
            .rotation(216_000f)
            .setDuration(1_800_000L)
            .setInterpolator(LinearInterpolator())
            .start()

        backButton.setOnClickListener { onBackClick(it) }
        AsyncHelper.loadAd(this, bottomBar)
    }

    fun onBackClick(view: View) {
        finish()
    }

    /**
     * Maps -100..0 dBm onto 0..100. For example, -60 dBm gives 40.
     */
    fun toSignalPercent(rssi: Int): Int {
        // Multiplying by 100.0 and dividing by 100.0 cancel out, so the result is rssi + 100 as a
        // double. For example, -110 gives -10 and is clamped to 0, and any RSSI of 0 or above
        // clamps to 100.
        val percent = (rssi + 100) * 100.0 / 100.0
        return percent.toInt().coerceIn(0, 100)
    }

    fun readRssi(): Int {
        val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // When connectionInfo is null, the fallback -1 goes through toSignalPercent and shows as
        // 99%.
        return wifiInfo?.rssi ?: -1
    }

    fun startSignalTimer() {
        // Int.MAX_VALUE milliseconds is about 24.8 days. In practice the timer runs until onPause
        // cancels it, firing onTick about once a second.
        signalTimer = object : CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 在主线程中更新UI
                signalText.text = "信号强度：${toSignalPercent(readRssi())}%"
                // 每3秒更新波浪位置
                logd("millisUntilFinished: $millisUntilFinished")
                // The whole seconds left, taken modulo 3, are zero on about every third tick. Each
                // wave then moves to ±50 px over 1500 ms and to the opposite side over another
                // 1500 ms. One swing fills the 3-second gap, and the two waves move in opposite
                // directions.
                if ((millisUntilFinished / 1000) % 3 == 0L) {
                    leftWave.animate().translationX(50f).setDuration(1500).withEndAction {
                        leftWave.animate().translationX(-50f).setDuration(1500).start()
                    }.start()

                    rightWave.animate().translationX(-50f).setDuration(1500).withEndAction {
                        rightWave.animate().translationX(50f).setDuration(1500).start()
                    }.start()


                }
            }

            override fun onFinish() {
                // 可选：处理定时器结束
            }
        }.start()
    }

    override fun onPause() {
        super.onPause()
        signalTimer?.cancel()
    }

    /**
     * The timer starts here rather than in initViews, so it restarts after every pause.
     */
    override fun onResume() {
        super.onResume()
        startSignalTimer()
    }

    override fun initData() {
        super.initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_xhjc
    }
}
