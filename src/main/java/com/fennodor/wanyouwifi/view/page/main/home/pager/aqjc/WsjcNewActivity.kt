/*
 * Shows a Wi-Fi check screen. After an ad step it downloads a test payload to measure speed,
 * counts devices reported by a network scan, and after a 30-second countdown replaces the status
 * with a failure or a result message. Fields carry state between these steps. The IO work writes
 * speedResponse and testFailed, and refreshStatus reads them; speedText holds the last reported
 * speed, and deviceCount grows with each scan callback. refreshStatus also runs on pause and on
 * destroy. Each of the four feature tiles asks for permission and plays a rewarded ad before
 * opening its screen.
 */
package com.fennodor.wanyouwifi.view.page.main.home.pager.aqjc

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.page.main.home.horizontal.wifibb.WifibbActivity
import com.fennodor.wanyouwifi.view.page.main.home.horizontal.wlcs.WlcsActivity
import com.fennodor.wanyouwifi.view.page.main.home.xhts.XhtsActivity
import com.fennodor.wanyouwifi.view.page.main.mine.cwjc.CwjcActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView
import com.lorlario.lamaiads.database.FennodorSettings
import com.lorlario.lamaiads.ktls.getTestSpeedRequest
import com.lorlario.lamaiads.ktls.scanDevices
import com.lorlario.lamaiads.ktls.testDownloadSpeed
import helper.AsyncHelper
import util.CoroutineLauncher
import helper.DeviceCheck
import helper.PermissionHelper
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Acts as the click listener for all six clickable views itself; they are registered in initViews
 * and dispatched by view id in onClick.
 */
class WsjcNewActivity : BaseActivity(), View.OnClickListener {

    /**
     * Signal strength taken from the launching intent, 0 when the extra is absent.
     */
    private var wifiSignal: Int = 0
    /**
     * Open response of the speed download, kept so refreshStatus can close it; it is set back to
     * null once closed.
     */
    private var speedResponse: Response? = null
    private var deviceCount: Int = 0
    /**
     * Set only in the catch of startSpeedTest; it picks the message in refreshStatus and whether
     * the action button reruns the test or finishes.
     */
    private var testFailed: Boolean = false
    private var countdownTimer: CountDownTimer? = null
    /**
     * Last speed passed to the download callback, as text; if no callback ran, it stays empty and
     * the result message shows no number.
     */
    private var speedText: String = ""
    /**
     * Can be null when the extra is missing; the wifibb, wlcs and cwjc entries send "" in that
     * case, while xhts forwards it as is.
     */
    private var wifiName: String? = ""

    /**
     * Every view is looked up on first access, so no view property may be read before the
     * activity's content holds these ids.
     */
    private val headerLayout: ConstraintLayout by lazy { findViewById(R.id.header_layout) }
    private val headerGuideline: Guideline by lazy { findViewById(R.id.header_guideline) }
    private val backButton: ImageView by lazy { findViewById(R.id.back_button) }
    private val titleText: AlwaysMarqueeTextView by lazy { findViewById(R.id.title_text) }
    private val subtitleText: TextView by lazy { findViewById(R.id.subtitle_text) }
    private val shieldIcon: ImageView by lazy { findViewById(R.id.shield_icon) }
    private val backgroundIcon: ImageView by lazy { findViewById(R.id.background_icon) }
    private val speedIcon: ImageView by lazy { findViewById(R.id.speed_icon) }
    private val statusText: TextView by lazy { findViewById(R.id.status_text) }
    private val adContainer: LinearLayout by lazy { findViewById(R.id.ad_container) }
    private val scanLayout: ConstraintLayout by lazy { findViewById(R.id.scan_layout) }
    private val speedLabel: TextView by lazy { findViewById(R.id.speed_label) }
    private val wlcsEntry: LinearLayout by lazy { findViewById(R.id.wlcs_entry) }
    private val panelLayout: ConstraintLayout by lazy { findViewById(R.id.panel_layout) }
    private val deviceCountText: TextView by lazy { findViewById(R.id.device_count_text) }
    private val cwjcEntry: LinearLayout by lazy { findViewById(R.id.cwjc_entry) }
    private val leftLayout: ConstraintLayout by lazy { findViewById(R.id.left_layout) }
    private val speedValue: TextView by lazy { findViewById(R.id.speed_value) }
    private val xhtsEntry: LinearLayout by lazy { findViewById(R.id.xhts_entry) }
    private val rightLayout: ConstraintLayout by lazy { findViewById(R.id.right_layout) }
    private val privateStatusText: TextView by lazy { findViewById(R.id.private_status_text) }
    private val wifibbEntry: LinearLayout by lazy { findViewById(R.id.wifibb_entry) }
    private val actionButton: TextView by lazy { findViewById(R.id.action_button) }

    override fun getLayoutId(): Int = R.layout.activity_wsjcnew

    override fun initViews() {
        titleText.text = "WIFI检查"
        // The same extra keys are used again when starting XhtsActivity.
        wifiSignal = intent.getIntExtra("WIFI_Signal", 0)
        wifiName = intent.getStringExtra("WIFI_NAME")

        backButton.setOnClickListener(this)
        xhtsEntry.setOnClickListener(this)
        cwjcEntry.setOnClickListener(this)
        wlcsEntry.setOnClickListener(this)
        wifibbEntry.setOnClickListener(this)
        actionButton.setOnClickListener(this)

        // When isRestricted returns true, the side panels become INVISIBLE rather than GONE, so
        // they keep their space and the layout does not shift.
        if (DeviceCheck.isRestricted(this)) {
            rightLayout.visibility = View.INVISIBLE
            leftLayout.visibility = View.INVISIBLE
        }
    }

    override fun initData() {
        super.initData()
        AsyncHelper.loadAd(this, adContainer)
        startSpeedTest()
    }

    // Runs the speed test and device scan, then shows the result after 30 seconds
    private fun startSpeedTest() {
        // Nothing below starts until runAfterAd calls back.
        AsyncHelper.runAfterAd(this) {
            CoroutineLauncher.launchIo {
                try {
                    // execute blocks, which is why it runs inside launchIo; a non-successful
                    // response is still stored, so refreshStatus closes it too.
                    speedResponse = OkHttpClient().newCall(getTestSpeedRequest).execute()
                    speedResponse?.let { response ->
                        if (!response.isSuccessful) return@let
                        // The callback receives the speed and an angle f that becomes the speed
                        // icon's rotation; the second and fourth values are ignored.
                        testDownloadSpeed(response,
                            { dowloadSpeed, _, f, _ ->
                                statusText.text = "测试中网速为${dowloadSpeed}"
                                speedText = dowloadSpeed.toString()
                                speedLabel.text = speedText
                                speedIcon.rotation = f
                            }
                        )
                    }
                } catch (e: Exception) {
                    // Any exception from the request or the download marks failure; the countdown
                    // still runs, and refreshStatus then shows the failure state.
                    testFailed = true
                }
            }

            // Runs alongside the IO coroutine; each callback adds one, so three callbacks show
            // "3个设备连接".
            scanDevices {
                deviceCount++
                deviceCountText.text = "${deviceCount}个设备连接"
            }

            // When isPrivateBrowsing is true the label reads 未开启, otherwise 已开启.
            privateStatusText.text = if (FennodorSettings.isPrivateBrowsing) "未开启" else "已开启"
            // In integer math, multiplying by 100 and dividing by 100 gives back wifiSignal, so a
            // signal of 73 shows 当前73%.
            speedValue.text = "当前${wifiSignal * 100 / 100}%"

            // Started right after the IO work is launched, not after it ends, so the result
            // appears 30 s after the ad step whether or not the download has finished.
            startCountdown(30000L)
        }
    }

    private fun startCountdown(milliseconds: Long) {
        // Ticks every second, but onTick does nothing; only onFinish has an effect.
        countdownTimer = object : CountDownTimer(milliseconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                refreshStatus()
            }
        }
        countdownTimer?.start()
    }

    /**
     * Closing the response and updating the UI are launched separately, so their relative order is
     * not fixed.
     */
    private fun refreshStatus() {
        CoroutineLauncher.launchIo {
            speedResponse?.close()
            speedResponse = null
        }

        CoroutineLauncher.launchMain {
            // Red text plus the "重新测试" label; onClick routes that button to startSpeedTest while
            // testFailed is set.
            if (testFailed) {
                statusText.text = "网络不通，请检查网络"
                statusText.setTextColor(getColor(R.color.trashed_red))
                actionButton.text = "重新测试"
                speedLabel.text = "网络不通"
            } else {
                statusText.setTextColor(getColor(R.color.white))
                statusText.text = "经过安全检测，网速为${speedText}\n建议优化"
                actionButton.text = "开始上网"
            }
        }
    }

    /**
     * Leaving the screen shows the result immediately and closes the response, even before the
     * countdown ends.
     */
    override fun onPause() {
        super.onPause()
        refreshStatus()
    }

    /**
     * Runs refreshStatus once more on teardown, so the response is closed even if onPause did not
     * run after a retry.
     */
    override fun onDestroy() {
        super.onDestroy()
        refreshStatus()
    }

    /**
     * The four tile branches differ only in the target activity and the extras they send.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.back_button -> this@WsjcNewActivity.finish()
            R.id.xhts_entry -> {
                // Order is permission, loading indicator, rewarded ad. The loading indicator is
                // hidden whatever the ad result, and navigation happens only when the callback's
                // flag is true.
                PermissionHelper.request(this@WsjcNewActivity) {
                    showLoading()
                    AsyncHelper.showRewardAd(this@WsjcNewActivity) {
                        hideLoading()
                        if (!it) return@showRewardAd
                        val intent = Intent(this@WsjcNewActivity, XhtsActivity::class.java)
                        intent.putExtra("WIFI_NAME", wifiName)
                        // Only this entry also forwards the signal strength.
                        intent.putExtra("WIFI_Signal", wifiSignal)
                        this@WsjcNewActivity.startActivity(intent)
                    }
                }
            }
            R.id.wifibb_entry -> {
                PermissionHelper.request(this@WsjcNewActivity) {
                    showLoading()
                    AsyncHelper.showRewardAd(this@WsjcNewActivity) {
                        hideLoading()
                        if (!it) return@showRewardAd
                        val intent = Intent(this@WsjcNewActivity, WifibbActivity::class.java)
                        // Sends "" instead of null, so the target always finds the extra as a
                        // non-null string.
                        intent.putExtra("WIFI_NAME", wifiName ?: "")
                        this@WsjcNewActivity.startActivity(intent)
                    }
                }
            }
            R.id.wlcs_entry -> {
                PermissionHelper.request(this@WsjcNewActivity) {
                    showLoading()
                    AsyncHelper.showRewardAd(this@WsjcNewActivity) {
                        hideLoading()
                        if (!it) return@showRewardAd
                        val intent = Intent(this@WsjcNewActivity, WlcsActivity::class.java)
                        intent.putExtra("WIFI_NAME", wifiName ?: "")
                        this@WsjcNewActivity.startActivity(intent)
                    }
                }
            }
            R.id.cwjc_entry -> {
                PermissionHelper.request(this@WsjcNewActivity) {
                    showLoading()
                    AsyncHelper.showRewardAd(this@WsjcNewActivity) {
                        hideLoading()
                        if (!it) return@showRewardAd
                        val intent = Intent(this@WsjcNewActivity, CwjcActivity::class.java)
                        intent.putExtra("WIFI_NAME", wifiName ?: "")
                        this@WsjcNewActivity.startActivity(intent)
                    }
                }
            }
            // Acts as "retry" after a failure and as "done" otherwise, matching the label set in
            // refreshStatus.
            R.id.action_button -> {
                if (testFailed) {
                    startSpeedTest()
                } else {
                    this@WsjcNewActivity.finish()
                }
            }
        }
    }
}
