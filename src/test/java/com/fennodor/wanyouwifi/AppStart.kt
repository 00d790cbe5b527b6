/*
 * Runs the whole app once, as on a fresh device, against a local StubServer whose url replaces the
 * API base. It fakes nearby Wi-Fi, accepts the consent on the splash, follows into MainActivity
 * and visits its three tabs. At each screen, show prints the visible texts and writes a PNG, so
 * the run is read by eye rather than asserted. It fails only if a step throws, a `!!` meets null
 * or a wait times out.
 */
package com.fennodor.wanyouwifi

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.View
import com.fennodor.wanyouwifi.view.page.main.MainActivity
import com.fennodor.wanyouwifi.view.page.splash.SplashActivity
import com.lorlario.lamaiads.database.FennodorSettings
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * The start command (README): a fresh install started from the launcher, with the API stub
 * running. Prints what each screen shows and saves a screenshot of it under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AppStart {
    /**
     * Texts come from AppDriver.texts, which skips views that are not shown, so the printed line
     * holds only what is on screen, joined by " | ".
     */
    private fun show(name: String, root: View) {
        println("== $name: " + AppDriver.texts(root).joinToString(" | "))
        println("   screenshot: " + AppDriver.screenshot(root, name))
    }

    /** The device around the user: location allowed and on, three networks, connected to one. */
    private fun nearbyWifi() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = app.getSystemService(LocationManager::class.java)
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val wifi = app.getSystemService(WifiManager::class.java)
        // Each BSSID is built from its level: -45 % 10 is -5, negated to 5, giving
        // 02:00:00:00:00:05; Office gives 0 and Cafe gives 8, so the three stay distinct.
        shadowOf(wifi).setScanResults(listOf("Home-5G" to -45, "Office" to -70, "Cafe" to -88).map { (name, level) ->
            ScanResult().apply { SSID = name; BSSID = "02:00:00:00:00:0${-level % 10}"; this.level = level; capabilities = "[WPA2-PSK]" }
        })
        // The connected SSID equals the first scan entry, so one of the three listed networks is
        // the current one.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Home-5G") })
    }

    @Test
    fun start() {
        val server = StubServer().start()
        try {
            // Set before any screen is built, so requests made through apiBaseUrl from the splash
            // onward reach the stub.
            FennodorSettings.apiBaseUrl = server.url
            nearbyWifi()
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val consent = AppDriver.dialog(splash, "AuthorizationDialog")!!
            // The dialog draws in its own window, so its decor view is shot rather than the
            // splash's.
            show("consent", consent.requireDialog().window!!.decorView)
            consent.requireView().findViewById<View>(R.id.confirmButton).performClick()
            AppDriver.waitFor { splash.isFinishing }
            val main = AppDriver.follow(splash, MainActivity::class.java)
            // One looper drain lets MainActivity's startup work posted to the main thread run
            // before the scan broadcast is sent.
            AppDriver.waitFor { true }
            // The device reports its scan, as Wi-Fi does after startScan.
            main.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
            AppDriver.waitFor { true }
            show("home", main.window.decorView)
            main.discoverTab.performClick()
            AppDriver.waitFor { true }
            show("discover", main.window.decorView)
            main.mineTab.performClick()
            AppDriver.waitFor { true }
            show("mine", main.window.decorView)
        } finally {
            // Stopped in finally so a failing step does not leave the server listening into later
            // tests.
            server.stop()
        }
    }
}
