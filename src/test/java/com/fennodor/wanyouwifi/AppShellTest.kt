/*
 * Checks the first-run path under Robolectric. The splash screen must show the consent dialog, and
 * confirming it must finish the splash and start MainActivity. Each tab button must then leave
 * exactly one visible fragment, tagged "0", "1" or "2". A second splash start must not ask for
 * consent again.
 */
package com.fennodor.wanyouwifi

import android.view.View
import com.fennodor.wanyouwifi.view.page.main.MainActivity
import com.fennodor.wanyouwifi.view.page.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppShellTest {

    /**
     * Each call builds a new splash through create, start and resume, so the later call sees
     * whatever consent the first run stored.
     */
    private fun startSplash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun consentOnceThenMainWithOneTabAtATime() {
        val splash = startSplash()
        val consent = AppDriver.dialog(splash, "AuthorizationDialog")
        assertNotNull(consent)
        consent!!.requireView().findViewById<View>(R.id.confirmButton).performClick()
        AppDriver.waitFor { splash.isFinishing }
        val main = AppDriver.follow(splash, MainActivity::class.java)

        // Tab fragments are told apart by tag; a one-element list proves the other tabs are
        // hidden, not also shown.
        fun shownTabs() = main.supportFragmentManager.fragments.filter { it.isVisible }.map { it.tag }
        assertEquals(listOf("0"), shownTabs())
        main.discoverTab.performClick()
        // A condition that holds at once makes waitFor drain the main looper one time, so the
        // tab's fragment transaction commits before the check.
        AppDriver.waitFor { true }
        assertEquals(listOf("1"), shownTabs())
        main.mineTab.performClick()
        AppDriver.waitFor { true }
        assertEquals(listOf("2"), shownTabs())
        main.homeTab.performClick()
        AppDriver.waitFor { true }
        assertEquals(listOf("0"), shownTabs())

        // A second start remembers the consent and goes on without the dialog.
        assertNull(AppDriver.dialog(startSplash(), "AuthorizationDialog"))
    }
}
