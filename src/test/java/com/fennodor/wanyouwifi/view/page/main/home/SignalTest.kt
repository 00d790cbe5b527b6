/*
 * Checks two signal displays under Robolectric. The signal-check screen must turn the connected
 * network's RSSI into a percentage label within one second of main-looper time. The Wi-Fi list
 * adapter must pick one of four bar icons from a scan result's level. Both tests drive the real
 * views and read back what they show.
 */
package com.fennodor.wanyouwifi.view.page.main.home

import android.app.Activity
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.model.entity.local.WifiResultData
import com.fennodor.wanyouwifi.view.page.main.home.horizontal.xhjc.XHJCActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignalTest {

    @Test
    fun strongerSignalShowsHigherPercent() {
        // The screen's endless animations would keep an unpaused frame clock running forever.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(XHJCActivity::class.java).setup().get()
        val wifi = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val text = activity.findViewById<TextView>(R.id.signalText)
        // -30 dBm must read 70% and -90 dBm must read 10%. The pairs fix only these two points,
        // with the stronger signal showing the higher percent.
        for ((rssi, shown) in listOf(-30 to "70%", -90 to "10%")) {
            // Each pass installs a new WifiInfo that carries only the RSSI under test.
            shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setRssi(rssi) })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals("信号强度：$shown", text.text.toString())
        }
    }

    @Test
    fun everyLevelGetsItsBars() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = WifiListAdapter(activity)
        val parent = FrameLayout(activity)
        // One level per icon, from weakest to strongest: -105 dBm must give one bar, -75 two bars,
        // -60 three and -40 four.
        for ((level, icon) in listOf(-105 to R.drawable.ic_wifi_signal_1, -75 to R.drawable.ic_wifi_signal_2,
            -60 to R.drawable.ic_wifi_signal_3, -40 to R.drawable.ic_wifi_signal_4)) {
            adapter.setData(listOf(WifiResultData(false, ScanResult().apply { SSID = "a"; this.level = level })))
            // Each pass makes a new holder, so an icon left over from the previous level cannot
            // satisfy the check.
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
            adapter.onBindViewHolder(holder, 0)
            val drawable = (holder as WifiListAdapter.WifiViewHolder).signalView.drawable
            // createdFromResId tells which drawable resource the ImageView was given, and the
            // message names the level that failed.
            assertEquals("$level dBm", icon, shadowOf(drawable).createdFromResId)
        }
    }
}
