/*
 * Lists devices on the current Wi-Fi network: initViews puts this device's address in row one,
 * then each host reported by scanDevices goes through addHostItem and CoroutineLauncher.launchMain
 * to addItem. countText is rewritten after every insert to match adapter.itemCount. The rhfcw
 * button opens RhfcwActivity only once AsyncHelper.runAfterAd runs its block.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.cwjc

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.text.format.Formatter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.model.entity.local.CwjcData
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView
import com.lorlario.lamaiads.ktls.scanDevices
import helper.AsyncHelper
import util.CoroutineLauncher

class CwjcActivity : BaseActivity() {

    val rootLayout by lazy { findViewById<ConstraintLayout>(R.id.root_layout) }
    val guideline by lazy { findViewById<Guideline>(R.id.guideline) }
    private val backButton by lazy { findViewById<ImageView>(R.id.back_btn) }
    private val titleText by lazy { findViewById<AlwaysMarqueeTextView>(R.id.tv_title) }
    val navIcon by lazy { findViewById<ImageView>(R.id.iv_nav) }
    private val loadingIcon by lazy { findViewById<ImageView>(R.id.iv_loading) }
    val signalIcon by lazy { findViewById<ImageView>(R.id.iv_signal) }
    val tipText by lazy { findViewById<TextView>(R.id.tv_tip) }
    val countText by lazy { findViewById<TextView>(R.id.tv_count) }
    private val listView by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    val rhfcwButton by lazy { findViewById<LinearLayout>(R.id.ll_rhfcw) }


    /**
     * Stamped on every row; it is lateinit, so reading it before initViews assigns it throws.
     */
    lateinit var wifiName: String

    override fun getLayoutId(): Int = R.layout.activity_cwjc

    override fun initViews() {

        // A missing WIFI_NAME extra falls back to 未知.
        wifiName = intent.getStringExtra("WIFI_NAME") ?: "未知"

        backButton.setOnClickListener { finish() }
        rhfcwButton.setOnClickListener {
            // Loading stays visible until the ad gate runs the block that hides it and opens
            // RhfcwActivity.
            showLoading()
            AsyncHelper.runAfterAd(this) {
                hideLoading()
                startActivity(
                    Intent(
                        this,
                        RhfcwActivity::class.java
                    )
                )
            }
        }
        // Seven full turns, 360 × 7 = 2520 degrees, over 30,000 ms, about 84 degrees a second.
        loadingIcon.animate().rotation(360 * 7f).setDuration(30 * 1000L).start()
        titleText.text = getString(R.string.c_cwjc)
        listView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        listView.adapter = adapter

        val ip = getLocalIp()
        // This row must be added before scanning starts, since addItem compares each host against
        // items[0].
        adapter.addItem(CwjcData(ip, true, wifiName))
        countText.text = "${adapter.itemCount}"
        scanDevices() { host ->
            addHostItem(host)
        }

        AsyncHelper.preload(this)

    }

    val adapter by lazy {
        CwjcAdapter()
    }

    fun getLocalIp(): String {
        // 通过WifiManager获取IP
        val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        var ip = Formatter.formatIpAddress(wifiInfo.ipAddress)
        if (ip.contains("%")) {
            ip = ip.substring(0, ip.indexOf("%"))
        }
        return ip
    }


    private fun addHostItem(host: String) {
        // The scan callback does not touch the views itself; adapter and countText updates go
        // through launchMain.
        CoroutineLauncher.launchMain {
            addItem(host)
        }


    }

    fun addItem(host: String) {
        // Only repeats of this device's own address are dropped; any other host is appended each
        // time it is reported, so after the first remote host countText shows 2.
        if (host == adapter.items[0].ipAddress) return
        adapter.addItem(CwjcData(host, false, wifiName))
        countText.text = "${adapter.itemCount}"
    }


}
