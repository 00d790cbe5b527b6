/*
 * Checks that each entry on MainActivity's home, discover and mine tabs, once past the location
 * gate, starts its screen with the expected extras, and that the started screen can be set up and
 * torn down. main builds the activity with consent stored and the permission granted or denied.
 * walk taps the entries in order and reads each started intent. freshStart and close keep state
 * from leaking between tests. Further tests cover the reward-ad callback, tapping a network that
 * is not connected, and refusing location.
 */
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
import event.EventBus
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
    /**
     * The one permission the gate is tested on; main grants or denies it, and
     * refusedLocationOpensNothing expects it to be the only one requested.
     */
    private val location = Manifest.permission.ACCESS_FINE_LOCATION

    // Frames wait for the clock, so the screens' endless marquees don't keep the looper busy; and, as
    // in a new process, screens that other tests left open get no events.
    @Before
    fun freshStart() {
        // The subscriber list is reached by reflection on EventBus's static field subscribers and
        // cleared in place, so the cast to MutableList must hold or every test fails here.
        ShadowChoreographer.setPaused(true)
        (EventBus::class.java.getDeclaredField("subscribers").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
    }

    /**
     * Controller of the MainActivity built by main, kept so close can end its lifecycle; it stays
     * null when a test builds none.
     */
    private var started: ActivityController<MainActivity>? = null

    // Leaves no MainActivity behind, with its timer and its event subscribers.
    @After
    fun close() {
        // The ?. chain does nothing when no MainActivity was built.
        started?.pause()?.stop()?.destroy()
    }

    /**
     * Moves the looper clock 100 ms and runs whatever falls due in that span, so posted work and
     * paused frames complete while endless animations cannot keep it running.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** MainActivity after the consent, on the given tab. */
    private fun main(tab: Int, granted: Boolean = true): MainActivity {
        // Permission state is set on the application before the activity exists, so the gate sees
        // it on the first tap.
        val app = RuntimeEnvironment.getApplication()
        if (granted) shadowOf(app).grantPermissions(location) else shadowOf(app).denyPermissions(location)
        // Stores the consent so MainActivity can be built directly, without going through the
        // splash dialog.
        GlobalData.putIsAuthorization()
        // A device lists no networks rather than none at all (Robolectric's default is null).
        val wifi = app.getSystemService(WifiManager::class.java)
        // Only a null list is replaced, so scan results a test set beforehand, as
        // otherNetworkLeadsToWifiSettingsAfterTheAdWithoutTheToast does, are kept.
        if (wifi.scanResults == null) shadowOf(wifi).setScanResults(emptyList())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { started = it }.get()
        // tab indexes this list: 0 home, 1 discover, 2 mine, the same order as the fragment tags
        // "0" to "2".
        listOf(main.homeTab, main.discoverTab, main.mineTab)[tab].performClick()
        settle()
        return main
    }

    /**
     * view is a lambda so the view is found at tap time, after earlier steps may have changed the
     * screen; extra pairs an int extra key with its expected value.
     */
    private class Entry(val view: () -> View, val screen: Class<out Activity>, val extra: Pair<String, Int>? = null)

    /** Taps each entry, waits for the gate, checks the screen it starts and opens that screen. */
    private fun walk(main: MainActivity, entries: List<Entry>) {
        for (entry in entries) {
            // The last screen may have asked for a permission of its own.
            while (shadowOf(main).nextStartedActivity != null) continue
            // The queue has just been drained, so the next started intent belongs to this tap.
            entry.view().performClick()
            // peek leaves the intent queued for the next line; waiting is needed because the gate
            // may answer only after background work.
            AppDriver.waitFor { shadowOf(main).peekNextStartedActivity() != null }
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(entry.screen.name, intent.component?.className)
            // The -1 default makes a missing extra fail the check instead of matching.
            entry.extra?.let { (key, value) -> assertEquals(value, intent.getIntExtra(key, -1)) }
            // Building the target with the real intent proves it starts with those extras;
            // destroying it right away keeps its timers and subscribers out of the next entry.
            val controller = Robolectric.buildActivity(entry.screen, intent).setup()
            settle()
            controller.pause().stop().destroy()
        }
    }

    /**
     * The entry's view is looked up on MainActivity by id only when it is tapped.
     */
    private fun MainActivity.entry(id: Int, screen: Class<out Activity>, extra: Pair<String, Int>? = null) =
        Entry({ findViewById(id) }, screen, extra)

    @Test
    fun homeEntriesOpenTheirScreens() {
        val main = main(0)
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        // The card lambda turns the pager without animation and settles so the page is laid out.
        // It then takes the page's view holder from ViewPager2's inner RecyclerView, and `!!`
        // fails the test if that page is not bound.
        fun card(index: Int): () -> View = {
            pager.setCurrentItem(index, false)
            settle()
            val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index)!!
            holder.itemView.findViewById(R.id.function_item_layout)
        }
        walk(main, listOf(
            main.entry(R.id.wlcsLayout, WlcsActivity::class.java),
            main.entry(R.id.xhjcLayout, XHJCActivity::class.java),
            main.entry(R.id.wifibbLayout, WifibbActivity::class.java),
            main.entry(R.id.geo_entry, PhoneGeoActivity::class.java),
            main.entry(R.id.noise_entry, NoiseActivity::class.java),
            Entry(card(0), WsjcNewActivity::class.java),
            Entry(card(1), WifiAqtjActivity::class.java),
            Entry(card(2), WlzdActivity::class.java),
        ))
    }

    @Test
    fun discoverEntriesOpenTheirScreens() {
        val main = main(1)
        // PINT_TITLE carries the PingType ordinal, 0 for GAME through 3 for VIDEO; the three help
        // rows are expected to send ERROR_TYPE 0, 1 and 2 in order.
        walk(main, listOf(
            main.entry(R.id.cv_game, PingActivity::class.java, "PINT_TITLE" to 0),
            main.entry(R.id.cv_live, PingActivity::class.java, "PINT_TITLE" to 1),
            main.entry(R.id.cv_shop, PingActivity::class.java, "PINT_TITLE" to 2),
            main.entry(R.id.cv_vidio, PingActivity::class.java, "PINT_TITLE" to 3),
            main.entry(R.id.cv_wlcs, WlcsActivity::class.java),
            main.entry(R.id.tv_check_network, CommonActivity::class.java, "ERROR_TYPE" to 0),
            main.entry(R.id.tv_device_setup, CommonActivity::class.java, "ERROR_TYPE" to 1),
            main.entry(R.id.tv_check_speed, CommonActivity::class.java, "ERROR_TYPE" to 2),
        ))
    }

    @Test
    fun mineEntriesOpenTheirScreens() {
        val main = main(2)
        // Some entries share a screen: qr and xhts both start XhtsActivity, and cwjc and
        // cwjc_title both start CwjcActivity. The three ConversionActivity rows differ only by
        // TYPE.
        walk(main, listOf(
            main.entry(R.id.scan, ScanQRActivity::class.java),
            main.entry(R.id.feedback, FeedBackActivity::class.java),
            main.entry(R.id.cwjc, CwjcActivity::class.java),
            main.entry(R.id.version, ConversionActivity::class.java, "TYPE" to 0),
            main.entry(R.id.name, ConversionActivity::class.java, "TYPE" to 1),
            main.entry(R.id.conversion, ConversionActivity::class.java, "TYPE" to 2),
            main.entry(R.id.ip, IPQueryActivity::class.java),
            main.entry(R.id.ping, PingTestActivity::class.java),
            main.entry(R.id.qr, XhtsActivity::class.java),
            main.entry(R.id.password, WifiPasswordActivity::class.java),
            main.entry(R.id.xhts, XhtsActivity::class.java),
            main.entry(R.id.cwjc_title, CwjcActivity::class.java),
        ))
        // The contact row opens a dialog inside the mine fragment rather than starting a screen,
        // so it is checked outside walk.
        main.findViewById<View>(R.id.contact).performClick()
        settle()
        // Tag "2" is the mine tab; its dialog lives in that fragment's child fragment manager, not
        // the activity's.
        val mine = main.supportFragmentManager.findFragmentByTag("2")!!
        val qr = mine.childFragmentManager.findFragmentByTag("QRCodeDialog") as QRCodeDialog
        assertTrue(qr.requireDialog().isShowing)
        // A non-null drawable shows the dialog's image was filled in, not just the dialog shown.
        assertNotNull(qr.qrImage.drawable)
    }

    @Test
    fun rewardGateAnswersOnceWithTheRewardAfterTheAd() {
        val main = main(0)
        val ads = WYApplication.getAds()!!
        val answers = mutableListOf<Pair<Boolean, Boolean>>()
        // Each answer is paired with ads.onShowAds as read inside the callback, recording whether
        // an ad was still marked as showing when the answer came.
        AsyncHelper.showRewardAd(main) { answers += it to ads.onShowAds }
        AppDriver.waitFor { answers.isNotEmpty() }
        // The sleep and second drain give a late second answer time to arrive, so the one-element
        // check also catches a repeated callback.
        Thread.sleep(400)
        AppDriver.waitFor { true }
        // Exactly one answer is expected: true, given once onShowAds is already false.
        assertEquals(listOf(true to false), answers)
    }

    // A phone-sized screen, tall enough for the list under the home cards.
    @Config(qualifiers = "w411dp-h891dp")
    @Test
    fun otherNetworkLeadsToWifiSettingsAfterTheAdWithoutTheToast() {
        // Two networks with the first one connected, so row 1 is a network the device is not on;
        // set before main, which keeps a non-null list.
        val wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)
        shadowOf(wifi).setScanResults(listOf("Home-5G", "Office").map { name ->
            ScanResult().apply { SSID = name; BSSID = "02:00:00:00:00:01"; level = -60; capabilities = "[WPA2-PSK]" }
        })
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Home-5G") })
        val main = main(0)
        // Announces the scan as the device would, letting the home list read the results.
        main.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        val rows = main.findViewById<RecyclerView>(R.id.recycler)
        // settle inside the condition moves the clock on each turn, so layout keeps happening
        // until row 1 is bound.
        AppDriver.waitFor { settle(); rows.findViewHolderForAdapterPosition(1) != null }
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val home = main.supportFragmentManager.findFragmentByTag("0")!!
        AppDriver.waitFor { home.childFragmentManager.findFragmentByTag("WifiTipsDialog") != null }
        // The reward-video toast must not have been shown by the time the tips dialog appears.
        assertFalse(ShadowToast.showedToast("请先完成激励视频观看"))
        val tips = home.childFragmentManager.findFragmentByTag("WifiTipsDialog") as DialogFragment
        tips.requireView().findViewById<View>(R.id.dialog_wifi_confirm).performClick()
        // Confirming the tips dialog must start the system Wi-Fi settings screen.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun refusedLocationOpensNothing() {
        val main = main(0, granted = false)
        main.findViewById<View>(R.id.wlcsLayout).performClick()
        // The tap's permission request is recorded here and answered by hand below, as the system
        // would after the user refuses.
        val request = shadowOf(main).lastRequestedPermission
        assertNotNull(request)
        assertEquals(location, request.requestedPermissions.single())
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // The sleep and drain let any delayed reaction to the refusal run before the started
        // intents are read.
        Thread.sleep(400)
        AppDriver.waitFor { true }
        // The only intent started is the permission request itself; the second read being null
        // proves no feature screen followed the refusal.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).nextStartedActivity.action)
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
