package com.fennodor.wanyouwifi.view.page.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fennodor.wanyouwifi.AppDriver
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.model.entity.local.GlobalData
import com.fennodor.wanyouwifi.view.page.geo.PhoneGeoActivity
import com.fennodor.wanyouwifi.view.page.main.discover.PingActivity
import com.fennodor.wanyouwifi.view.page.main.discover.common.CommonActivity
import com.fennodor.wanyouwifi.view.page.main.home.horizontal.wifibb.WifibbActivity
import com.fennodor.wanyouwifi.view.page.main.home.horizontal.wlcs.WlcsActivity
import com.fennodor.wanyouwifi.view.page.main.home.horizontal.xhjc.XHJCActivity
import com.fennodor.wanyouwifi.view.page.main.home.pager.aqjc.WsjcNewActivity
import com.fennodor.wanyouwifi.view.page.main.home.pager.wifiaqtj.WifiAqtjActivity
import com.fennodor.wanyouwifi.view.page.main.home.pager.wifiwlzd.WlzdActivity
import com.fennodor.wanyouwifi.view.page.main.home.xhts.XhtsActivity
import com.fennodor.wanyouwifi.view.page.main.mine.conversion.ConversionActivity
import com.fennodor.wanyouwifi.view.page.main.mine.cwjc.CwjcActivity
import com.fennodor.wanyouwifi.view.page.main.mine.feedback.FeedBackActivity
import com.fennodor.wanyouwifi.view.page.main.mine.QRCodeDialog
import com.fennodor.wanyouwifi.view.page.main.mine.ip.IPQueryActivity
import com.fennodor.wanyouwifi.view.page.main.mine.ping.PingTestActivity
import com.fennodor.wanyouwifi.view.page.main.mine.wifipwd.WifiPasswordActivity
import com.fennodor.wanyouwifi.view.page.noise.NoiseActivity
import com.fennodor.wanyouwifi.view.page.scan.ScanQRActivity
import com.fennodor.wanyouwifi.WYApplication
import helper.AsyncHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeatureGateTest {
    private val location = Manifest.permission.ACCESS_FINE_LOCATION

    // Frames wait for the clock, so the screens' endless marquees don't keep the looper busy.
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    private var started: ActivityController<MainActivity>? = null

    // Leaves no MainActivity behind, with its timer and its event subscribers.
    @After
    fun close() {
        started?.pause()?.stop()?.destroy()
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** MainActivity after the consent, on the given tab. */
    private fun main(tab: Int, granted: Boolean = true): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        if (granted) shadowOf(app).grantPermissions(location) else shadowOf(app).denyPermissions(location)
        GlobalData.putIsAuthorization()
        // A device lists no networks rather than none at all (Robolectric's default is null).
        val wifi = app.getSystemService(WifiManager::class.java)
        if (wifi.scanResults == null) shadowOf(wifi).setScanResults(emptyList())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { started = it }.get()
        listOf(main.homeTab, main.discoverTab, main.mineTab)[tab].performClick()
        settle()
        return main
    }

    /** Taps each entry, waits for the gate, checks the screen it starts and opens that screen. */
    private fun walk(main: MainActivity, entries: List<Pair<() -> View, Pair<Class<out Activity>, Pair<String, Int>?>>>) {
        for ((entry, expected) in entries) {
            val (screen, extra) = expected
            // The last screen may have asked for a permission of its own.
            while (shadowOf(main).nextStartedActivity != null) continue
            entry().performClick()
            AppDriver.waitFor { shadowOf(main).peekNextStartedActivity() != null }
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, intent.component?.className)
            extra?.let { (key, value) -> assertEquals(value, intent.getIntExtra(key, -1)) }
            val controller = Robolectric.buildActivity(screen, intent).setup()
            settle()
            controller.pause().stop().destroy()
        }
    }

    private fun view(main: MainActivity, id: Int): () -> View = { main.findViewById(id) }

    @Test
    fun homeEntriesOpenTheirScreens() {
        val main = main(0)
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        fun card(index: Int): () -> View = {
            pager.setCurrentItem(index, false)
            settle()
            val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index)!!
            holder.itemView.findViewById(R.id.function_item_layout)
        }
        walk(main, listOf(
            view(main, R.id.wlcsLayout) to (WlcsActivity::class.java to null),
            view(main, R.id.xhjcLayout) to (XHJCActivity::class.java to null),
            view(main, R.id.wifibbLayout) to (WifibbActivity::class.java to null),
            view(main, R.id.geo_entry) to (PhoneGeoActivity::class.java to null),
            view(main, R.id.noise_entry) to (NoiseActivity::class.java to null),
            card(0) to (WsjcNewActivity::class.java to null),
            card(1) to (WifiAqtjActivity::class.java to null),
            card(2) to (WlzdActivity::class.java to null),
        ))
    }

    @Test
    fun discoverEntriesOpenTheirScreens() {
        val main = main(1)
        walk(main, listOf(
            view(main, R.id.cv_game) to (PingActivity::class.java to ("PINT_TITLE" to 0)),
            view(main, R.id.cv_live) to (PingActivity::class.java to ("PINT_TITLE" to 1)),
            view(main, R.id.cv_shop) to (PingActivity::class.java to ("PINT_TITLE" to 2)),
            view(main, R.id.cv_vidio) to (PingActivity::class.java to ("PINT_TITLE" to 3)),
            view(main, R.id.cv_wlcs) to (WlcsActivity::class.java to null),
            view(main, R.id.tv_check_network) to (CommonActivity::class.java to ("ERROR_TYPE" to 0)),
            view(main, R.id.tv_device_setup) to (CommonActivity::class.java to ("ERROR_TYPE" to 1)),
            view(main, R.id.tv_check_speed) to (CommonActivity::class.java to ("ERROR_TYPE" to 2)),
        ))
    }

    @Test
    fun mineEntriesOpenTheirScreens() {
        val main = main(2)
        walk(main, listOf(
            view(main, R.id.scan) to (ScanQRActivity::class.java to null),
            view(main, R.id.feedback) to (FeedBackActivity::class.java to null),
            view(main, R.id.cwjc) to (CwjcActivity::class.java to null),
            view(main, R.id.version) to (ConversionActivity::class.java to ("TYPE" to 0)),
            view(main, R.id.name) to (ConversionActivity::class.java to ("TYPE" to 1)),
            view(main, R.id.conversion) to (ConversionActivity::class.java to ("TYPE" to 2)),
            view(main, R.id.ip) to (IPQueryActivity::class.java to null),
            view(main, R.id.ping) to (PingTestActivity::class.java to null),
            view(main, R.id.qr) to (XhtsActivity::class.java to null),
            view(main, R.id.password) to (WifiPasswordActivity::class.java to null),
            view(main, R.id.xhts) to (XhtsActivity::class.java to null),
            view(main, R.id.cwjc_title) to (CwjcActivity::class.java to null),
        ))
        main.findViewById<View>(R.id.contact).performClick()
        settle()
        val mine = main.supportFragmentManager.findFragmentByTag("2")!!
        val qr = mine.childFragmentManager.findFragmentByTag("QRCodeDialog") as QRCodeDialog
        assertTrue(qr.requireDialog().isShowing)
        assertNotNull(qr.qrImage.drawable)
    }

    @Test
    fun rewardGateAnswersOnceWithTheRewardAfterTheAd() {
        val main = main(0)
        val ads = WYApplication.getAds()!!
        val answers = mutableListOf<Pair<Boolean, Boolean>>()
        AsyncHelper.showRewardAd(main) { answers += it to ads.onShowAds }
        AppDriver.waitFor { answers.isNotEmpty() }
        Thread.sleep(400)
        AppDriver.waitFor { true }
        assertEquals(listOf(true to false), answers)
    }

    // A phone-sized screen, tall enough for the list under the home cards.
    @Config(qualifiers = "w411dp-h891dp")
    @Test
    fun otherNetworkLeadsToWifiSettingsAfterTheAdWithoutTheToast() {
        val wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)
        shadowOf(wifi).setScanResults(listOf("Home-5G", "Office").map { name ->
            ScanResult().apply { SSID = name; BSSID = "02:00:00:00:00:01"; level = -60; capabilities = "[WPA2-PSK]" }
        })
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Home-5G") })
        val main = main(0)
        main.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        val rows = main.findViewById<RecyclerView>(R.id.recycler)
        AppDriver.waitFor { settle(); rows.findViewHolderForAdapterPosition(1) != null }
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val home = main.supportFragmentManager.findFragmentByTag("0")!!
        AppDriver.waitFor { home.childFragmentManager.findFragmentByTag("WifiTipsDialog") != null }
        assertFalse(ShadowToast.showedToast("请先完成激励视频观看"))
        val tips = home.childFragmentManager.findFragmentByTag("WifiTipsDialog") as DialogFragment
        tips.requireView().findViewById<View>(R.id.dialog_wifi_confirm).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun refusedLocationOpensNothing() {
        val main = main(0, granted = false)
        main.findViewById<View>(R.id.wlcsLayout).performClick()
        val request = shadowOf(main).lastRequestedPermission
        assertNotNull(request)
        assertEquals(location, request.requestedPermissions.single())
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        Thread.sleep(400)
        AppDriver.waitFor { true }
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).nextStartedActivity.action)
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
