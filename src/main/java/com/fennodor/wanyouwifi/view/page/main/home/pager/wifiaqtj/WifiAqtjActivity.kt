/*
 * Runs a timed Wi-Fi check screen. Once AsyncHelper runs the block passed to runAfterAd, runScan
 * spins the radar icon for 25 seconds and starts a device scan whose callback counts devices into
 * scanDeviceCount. It also reads the Wi-Fi IP and queues five delayed reveals on countText. The
 * reveals fire at 5, 10, 15, 20 and 25 seconds; each hides one progress bar and shows its result
 * text. The radar's end action marks the check finished.
 */
package com.fennodor.wanyouwifi.view.page.main.home.pager.wifiaqtj

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView
import com.lorlario.lamaiads.ktls.getWifiIp
import com.lorlario.lamaiads.ktls.scanDevices
import helper.AsyncHelper

class WifiAqtjActivity : BaseActivity() {
    private val constraintRoot by lazy {
        findViewById<ConstraintLayout>(R.id.constraintLayout)
    }
    private val backButton by lazy {
        findViewById<ImageView>(R.id.backButton)
    }
    private val titleView by lazy {
        findViewById<AlwaysMarqueeTextView>(R.id.titleRight)
    }
    private val statusLabel by lazy {
        findViewById<TextView>(R.id.subtitleRight)
    }
    private val scanIconSecond by lazy {
        findViewById<ImageView>(R.id.wifiIconLeft)
    }
    private val scanIcon by lazy {
        findViewById<ImageView>(R.id.signalIconLeft)
    }
    private val radarIcon by lazy {
        findViewById<ImageView>(R.id.radarIcon)
    }
    private val progressText by lazy {
        findViewById<TextView>(R.id.progress)
    }
    private val resultLayout by lazy {
        findViewById<LinearLayout>(R.id.resultLayout)
    }
    private val countText by lazy {
        findViewById<TextView>(R.id.count)
    }
    private val progressBarOne by lazy {
        findViewById<ProgressBar>(R.id.progressBarOne)
    }
    private val normalTextOne by lazy {
        findViewById<TextView>(R.id.normalOne)
    }
    private val progressBarTwo by lazy {
        findViewById<ProgressBar>(R.id.progressBarTwo)
    }
    private val normalTextTwo by lazy {
        findViewById<TextView>(R.id.normalTwo)
    }
    private val progressBarThree by lazy {
        findViewById<ProgressBar>(R.id.progressBarThree)
    }
    private val normalTextThree by lazy {
        findViewById<TextView>(R.id.normalThree)
    }
    private val progressBarFour by lazy {
        findViewById<ProgressBar>(R.id.progressBarFour)
    }
    private val ipText by lazy {
        findViewById<TextView>(R.id.ipAddress)
    }
    private val progressBarFive by lazy {
        findViewById<ProgressBar>(R.id.progressBarFive)
    }
    private val bottomBar by lazy {
        findViewById<LinearLayout>(R.id.bottomBar)
    }
    private val refreshText by lazy {
        findViewById<TextView>(R.id.refreshButton)
    }

    /**
     * Incremented by the scanDevices callback and read only when showDeviceCount runs at 25
     * seconds, so devices reported after that are not shown.
     */
    var scanDeviceCount: Int = 0
    /**
     * Holds "0" until runScan assigns the result of getWifiIp, which happens before the 20-second
     * reveal that displays it.
     */
    var wifiIp: String = "0"


    override fun initViews() {
        titleView.text = "Wifi安全体检"
        backButton.setOnClickListener { onBackClick(it) }

        progressText.setOnClickListener {
            onProgressTextClick(it)
        }
        refreshText.setOnClickListener {
            onRefreshClick(it)
        }
        AsyncHelper.loadAd(this, bottomBar)
        // runScan, and with it every animation and delayed reveal, starts only when AsyncHelper
        // runs this block.
        AsyncHelper.runAfterAd(this) {
            runScan()
        }
    }

    fun runScan(){
        // 2880 degrees is eight turns over 25 seconds. Its end action fires at about the same
        // 25-second mark as showDeviceCount, so the completion label and the device count appear
        // together.
        radarIcon.animate()
            .rotation(2880f)
            .setDuration(25_000L)
            .withEndAction {
                showScanComplete()
            }
            .start()
        scanDevices(
            {
                scanDeviceCount++
            }
        )
        wifiIp = getWifiIp()

        // Each delay is measured from its own postDelayed call, all made back to back, so posting
        // order does not matter. They fire at 5, 10, 15, 20, then 25 seconds.
        countText.postDelayed(
            {
                showDeviceCount()
            },
            25_000L
        )
        countText.postDelayed(
            {
                showNormalOne()
            },
            5_000L
        )
        countText.postDelayed(
            {
                showNormalTwo()
            },
            10_000L
        )
        countText.postDelayed(
            {
                showNormalThree()
            },
            15_000L
        )

        countText.postDelayed(
            {
                showIpInfo()
            },
            20_000L
        )
    }
    fun showScanComplete() {
        radarIcon.visibility = View.GONE
        scanIcon.setImageResource(R.mipmap.check)
        progressText.text = "体检完成"
    }

    /**
     * countText pairs with progressBarOne. normalTextOne through normalTextThree pair with
     * progressBarTwo through progressBarFour, and ipText pairs with progressBarFive, so each of
     * those bars' numbers is one above its text's.
     */
    fun showDeviceCount() {
        countText.text = "$scanDeviceCount" + "台"
        countText.visibility = View.VISIBLE
        progressBarOne.visibility = View.GONE
    }

    fun showNormalOne() {
        normalTextOne.text = "正常"
        normalTextOne.visibility = View.VISIBLE
        progressBarTwo.visibility = View.GONE
    }

    fun showNormalTwo() {
        normalTextTwo.text = "正常"
        normalTextTwo.visibility = View.VISIBLE
        progressBarThree.visibility = View.GONE
    }

    fun showNormalThree() {
        normalTextThree.text = "正常"
        normalTextThree.visibility = View.VISIBLE
        progressBarFour.visibility = View.GONE
    }

    fun showIpInfo() {
        // Shows the value getWifiIp returned when runScan started, not a fresh read.
        ipText.text = wifiIp
        ipText.visibility = View.VISIBLE
        progressBarFive.visibility = View.GONE
    }


    fun onBackClick(view: View) {
        finish()
    }

    /**
     * Tapping the progress text closes the screen, whether or not the check has finished.
     */
    fun onProgressTextClick(view: View) {
        finish()
    }

    /**
     * Like back and the progress text, this ends the activity; runScan is not called again.
     */
    fun onRefreshClick(view: View) {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wifi_aqtj
    }
}
