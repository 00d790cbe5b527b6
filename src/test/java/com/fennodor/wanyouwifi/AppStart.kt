package com.fennodor.wanyouwifi

import android.view.View
import com.fennodor.wanyouwifi.view.page.main.MainActivity
import com.fennodor.wanyouwifi.view.page.splash.SplashActivity
import com.lorlario.lamaiads.database.FennodorSettings
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * The start command (README): a fresh install started from the launcher, with the API stub
 * running. Prints what each screen shows and saves a screenshot of it under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private fun show(name: String, root: View) {
        println("== $name: " + AppDriver.texts(root).joinToString(" | "))
        println("   screenshot: " + AppDriver.screenshot(root, name))
    }

    @Test
    fun start() {
        val server = StubServer().start()
        try {
            FennodorSettings.apiBaseUrl = server.url
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val consent = AppDriver.dialog(splash, "AuthorizationDialog")!!
            show("consent", consent.requireDialog().window!!.decorView)
            consent.requireView().findViewById<View>(R.id.confirmButton).performClick()
            AppDriver.waitFor { splash.isFinishing }
            val main = AppDriver.follow(splash, MainActivity::class.java)
            AppDriver.waitFor { true }
            show("home", main.window.decorView)
            main.discoverTab.performClick()
            AppDriver.waitFor { true }
            show("discover", main.window.decorView)
            main.mineTab.performClick()
            AppDriver.waitFor { true }
            show("mine", main.window.decorView)
        } finally {
            server.stop()
        }
    }
}
