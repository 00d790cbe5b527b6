/*
 * Runs a timed WiFi check screen. After the ad gate clears, startTest spins an icon and fills
 * three rows on timers: the WiFi name at 3 s, the signal at 6 s and a latency verdict at 10 s.
 * Meanwhile an IO coroutine times a reachability probe to a fixed host. The measured time reaches
 * the UI only through pingTime, which the 10 s callback reads, so a probe that has not succeeded
 * by then shows as a failure. The action button then either closes the screen or, while pingTime
 * is still zero, asks for permission and a reward ad before the rows are reset and the test runs
 * again.
 */
package com.fennodor.wanyouwifi.view.page.main.home.pager.wifiwlzd

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView

import java.io.IOException
import java.net.InetAddress

import helper.AsyncHelper
import helper.PermissionHelper
import util.CoroutineLauncher

class WlzdActivity : BaseActivity(), View.OnClickListener {

    private val rootLayout: ConstraintLayout by lazy { findViewById(R.id.root_layout) }
    private val guideline: Guideline by lazy { findViewById(R.id.guideline) }
    private val backButton: ImageView by lazy { findViewById(R.id.back_button) }
    private val titleText: AlwaysMarqueeTextView by lazy { findViewById(R.id.title_text) }
    private val headerText: TextView by lazy { findViewById(R.id.header_text) }
    private val statusIcon: ImageView by lazy { findViewById(R.id.status_icon) }
    private val spinnerIcon: ImageView by lazy { findViewById(R.id.spinner_icon) }
    private val resultLayout: LinearLayout by lazy { findViewById(R.id.result_layout) }
    private val networkLayout: LinearLayout by lazy { findViewById(R.id.network_layout) }

    private val signalLayout: ConstraintLayout by lazy { findViewById(R.id.signal_layout) }
    private val wifiIcon: ImageView by lazy { findViewById(R.id.wifi_icon) }
    private val wifiNameText: TextView by lazy { findViewById(R.id.wifi_name) }
    private val wifiProgress: ProgressBar by lazy { findViewById(R.id.wifi_progress_bar) }
    /**
     * Unlike most views here, this one and signalLabel, resultText and actionButton are public, so
     * code outside the class can reach them.
     */
    val wifiLabel: TextView by lazy { findViewById(R.id.wifi_label) }
    private val latencyLayout: ConstraintLayout by lazy { findViewById(R.id.latency_layout) }
    private val signalIcon: ImageView by lazy { findViewById(R.id.signal_icon) }
    private val signalText: TextView by lazy { findViewById(R.id.signal_strength) }
    private val signalProgress: ProgressBar by lazy { findViewById(R.id.signal_progress_bar) }
    val signalLabel: TextView by lazy { findViewById(R.id.signal_label) }
    private val speedLayout: ConstraintLayout by lazy { findViewById(R.id.speed_layout) }
    private val speedIcon: ImageView by lazy { findViewById(R.id.latency_icon) }
    private val latencyText: TextView by lazy { findViewById(R.id.latency) }
    private val latencyProgress: ProgressBar by lazy { findViewById(R.id.latency_progress_bar) }
    val resultText: TextView by lazy { findViewById(R.id.result_text) }
    val actionButton: TextView by lazy { findViewById(R.id.action_button) }

    /**
     * Zero means no successful probe yet. It picks both the 10 s verdict and what the action
     * button does, and resetLayout does not clear it.
     */
    private var pingTime: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_wlzd
    }

    override fun initViews() {
        titleText.text = getString(R.string.monitoring_wifi)

        backButton.setOnClickListener(this)
        actionButton.setOnClickListener(this)

        // The banner container is hidden when the ad gate calls back, so a missing ad leaves no
        // empty space.
        AsyncHelper.loadAd(this, networkLayout) {
            networkLayout.visibility = View.GONE
        }

        // The test starts only once the interstitial has gone, not directly from initViews.
        AsyncHelper.runAfterAd(this) {
            startTest()
        }

    }

    /**
     * Resolves the host, then times isReachable with a 5000 ms limit. pingTime changes only on
     * success, so an unreachable host or an IOException leaves it at its earlier value, which is 0
     * on the first run.
     */
    private fun pingServer() {
        val server = "www.baidu.com"

        try {
            val inetAddress = InetAddress.getByName(server)

            // The clock starts after getByName, so the figure covers only the reachability probe
            // and not the name lookup. For example, a start of 1000 and an end of 1042 give 42ms.
            val startTime = System.currentTimeMillis()
            val timeout = 5000 // 超时时间，单位毫秒

            if (inetAddress.isReachable(timeout)) {
                val endTime = System.currentTimeMillis()
                val elapsed = endTime - startTime
                // The elapsed value is handed back through CoroutineLauncher.launchMain rather
                // than written directly from this IO-side call.
                CoroutineLauncher.launchMain {
                    pingTime = elapsed
                }
                println("Ping to $server took ${elapsed}ms")
            } else {
                println("Ping to $server failed.")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    /**
     * Posts three updates at 3000, 6000 and 10000 ms after the call, then launches the probe. The
     * posts never wait for the probe, so each step fires on its timer alone.
     */
    private fun startTest() {
        // Start the spinner animation
        spinnerIcon.animate().rotation(360f * 3).setDuration(10000).start()

        // After 3 seconds, show the WiFi result
        wifiNameText.postDelayed({
            // The network name comes from the launching intent's WIFI_NAME extra and is appended
            // straight after the fixed prefix.
            wifiNameText.text = "已连接WiFi网络" + intent.getStringExtra("WIFI_NAME")
            wifiLabel.visibility = View.VISIBLE
            wifiProgress.visibility = View.GONE
        }, 3000)

        // After 6 seconds, show the signal strength result
        signalText.postDelayed({
            // The signal extra is shifted down by 100 for display, e.g. an extra of 65 shows as
            // -35dBm; a missing extra defaults to 0 and shows -100dBm.
            signalText.text = "${(intent.getIntExtra("WIFI_Signal",0) - 100).toString()}dBm"
            signalLabel.visibility = View.VISIBLE
            signalProgress.visibility = View.GONE
        }, 6000)

        // After 10 seconds, show the latency result
        latencyText.postDelayed({
            // The probe's own timeout is 5 s, but name resolution comes first. Any result not yet
            // stored when this 10 s callback runs counts as a failure here.
            if (pingTime == 0L) {
                // Failure case
                latencyText.text = "网络不通"
                latencyText.setTextColor(getColor(R.color.item_name_red))
                // A failure relabels the action button as a retest, which onClick recognises by
                // pingTime still being 0.
                actionButton.text = "重新测试"
                resultText.text = "发现问题"
                resultText.setTextColor(getColor(R.color.item_name_red))
            } else {
                // Success case
                latencyText.text = "网络时延${pingTime}ms"
                actionButton.text = "开始上网"
                resultText.text = getString(R.string.success)
                resultText.setTextColor(getColor(R.color.item_bg_green))
            }

            // Show the final result
            resultText.visibility = View.VISIBLE
            latencyProgress.visibility = View.GONE
            actionButton.visibility = View.VISIBLE
        }, 10000)

        CoroutineLauncher.launchIo {
            pingServer()
        }
    }

    /**
     * Puts the three rows back to the dot placeholder with their progress bars visible and labels
     * hidden, so a following startTest can reveal them again on its timers.
     */
    private fun resetLayout() {
        wifiNameText.text = getString(R.string.dot_state)
        signalText.text = getString(R.string.dot_state)
        latencyText.text = getString(R.string.dot_state)

        wifiLabel.visibility = View.GONE
        wifiProgress.visibility = View.VISIBLE


        signalLabel.visibility = View.GONE
        signalProgress.visibility = View.VISIBLE


        resultText.visibility = View.GONE
        latencyProgress.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_button -> finish()

            // "开始上网" closes the screen. A retest ("重新测试") first goes through the permission
            // and the reward ad, and only resets and restarts when the reward is earned.
            R.id.action_button -> if (pingTime != 0L) finish() else {
                // Only after the permission callback does the screen ask for location and show the
                // reward ad. hideLoading runs whatever the ad outcome, and the test restarts only
                // when granted is true.
                PermissionHelper.request(this) {
                    requestFusedLocation()
                    AsyncHelper.showRewardAd(this) { granted ->
                        hideLoading()
                        if (granted) {
                            resetLayout()
                            startTest()
                        }
                    }
                }
            }
        }
    }


}
