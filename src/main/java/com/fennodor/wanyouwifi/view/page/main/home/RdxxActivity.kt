/*
 * Displays details of a Wi-Fi network. The name and signal come from the launching intent, while
 * the encryption type is read live from the system for whatever Wi-Fi network is currently
 * connected. Tapping the report row opens ReportWifiDialog, and the back button closes the page.
 * getSecurityType walks the saved network configurations to find the connected one and maps its
 * key-management flags to a label.
 */
package com.fennodor.wanyouwifi.view.page.main.home

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView

/**
 * @Description: wifi热点页面
 */
class RdxxActivity : BaseActivity() {

    val rootLayout by lazy { findViewById<ConstraintLayout>(R.id.cl_root) }

    val getRootLayout get() = rootLayout

    private val backButton by lazy { findViewById<ImageView>(R.id.iv_back) }

    private val getBackButton get() = backButton

    private val titleView by lazy { findViewById<AlwaysMarqueeTextView>(R.id.tv_title) }

    private val getTitleView get() = titleView


    private val wifiNameView by lazy { findViewById<TextView>(R.id.tv_wifi_name) }

    val getWifiNameView get() = wifiNameView

    private val signalView by lazy { findViewById<TextView>(R.id.tv_wifi_signal) }

    val getSignalView get() = signalView

    private val encryptionView by lazy { findViewById<TextView>(R.id.tv_wifi_encryption) }

    val getEncryptionView get() = encryptionView

    private val reportLayout by lazy { findViewById<LinearLayout>(R.id.ll_report) }

    val getReportLayout get() = reportLayout

    val guideline by lazy { findViewById<Guideline>(R.id.guideline) }

    val getGuideline get() = guideline
    override fun getLayoutId(): Int {
        return R.layout.activity_wifi
    }

    override fun initViews() {
        getTitleView.text = "热点信息"
        // A missing name shows 未知 and a missing signal shows 0%. A signal of 72 is shown as 72%.
        getWifiNameView.text = intent.getStringExtra("WIFI_NAME") ?: "未知"
        getSignalView.text =
            "${intent.getIntExtra("WIFI_Signal", 0)}%"
        getBackButton.setOnClickListener { onBackClick() }
        // The encryption comes from the current connection, not from the intent, so it can belong
        // to a different network than the name shown above.
        getEncryptionView.text = getSecurityType(this)
        getReportLayout.setOnClickListener { onReportClick() }
    }

    private fun onBackClick() {
        finish()
    }

    /**
     * 获取当前连接wifi的加密类型
     */
    fun getSecurityType(context: Context): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Only an active, connected Wi-Fi network is examined. Mobile data or no network at all
        // returns Unknown straight away.
        return if (networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI) {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            if (wifiInfo != null) {
                // The reported SSID keeps its double quotes, as each saved configuration's SSID
                // field does.
                var ssid = wifiInfo.ssid
                val configuredNetworks = wifiManager.configuredNetworks
                // The first saved configuration whose SSID equals the connected one decides the
                // result. If none matches, the loop ends and Unknown is returned.
                for (wifiConfig in configuredNetworks) {
                    if (wifiConfig.SSID == ssid) {
                        // Checks run in order and the first true one wins, so a configuration
                        // allowing both WPA_PSK and WPA_EAP is labelled WPA. Only when none of the
                        // three key types is set does a first WEP key give WEP, and otherwise the
                        // result is Open.
                        return when {
                            wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK) -> "WPA"
                            wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) -> "WPA/WPA2"
                            wifiConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X) -> "WPA/WPA2"
                            wifiConfig.wepKeys[0] != null -> "WEP"
                            else -> "Open"
                        }
                    }
                }
            }
            "Unknown" // 未能识别加密类型
        } else {
            "Unknown" // 未能识别加密类型，也未能获取SSID
        }
    }

    private fun onReportClick() {
        val dialog = ReportWifiDialog()
        dialog.show(supportFragmentManager, "ReportWifiDialog")
    }
}
