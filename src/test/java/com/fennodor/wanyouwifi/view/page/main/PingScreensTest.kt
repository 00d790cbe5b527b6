/*
 * Checks the ping screens. PingTestActivity's single button toggles between its start and stop
 * labels, and entering a host through PingInputDialog shows it and starts a run that counts
 * received packets. PingActivity, opened with each PingType ordinal in PINT_TITLE, must show the
 * matching title and its first two host names.
 */
package com.fennodor.wanyouwifi.view.page.main

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.AppDriver
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.view.page.main.discover.PingActivity
import com.fennodor.wanyouwifi.view.page.main.mine.ping.PingInputDialog
import com.fennodor.wanyouwifi.view.page.main.mine.ping.PingTestActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import ping.PingType
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PingScreensTest {
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Test
    fun pingTestRunsStopsAndTakesANewHost() {
        val ping = Robolectric.buildActivity(PingTestActivity::class.java).setup().get()
        settle()
        val button = ping.startStopButton
        val host = ping.findViewById<TextView>(R.id.input_edit)
        // Start label before any click; each click flips the label, so two clicks bring it back.
        assertEquals("开始测速", button.text.toString())
        button.performClick()
        assertEquals("停止测速", button.text.toString())
        button.performClick()
        assertEquals("开始测速", button.text.toString())

        host.performClick()
        // The host field opens an input dialog tagged "dialog"; the cast fails if a fragment of
        // another kind holds that tag.
        val input = AppDriver.dialog(ping, "dialog") as PingInputDialog
        input.inputEdit.setText("127.0.0.1")
        input.requireView().findViewById<TextView>(R.id.confirm).performClick()
        settle()
        assertEquals("127.0.0.1", host.text.toString())
        // Confirming a host starts a run at once, so the button already shows the stop label.
        assertEquals("停止测速", button.text.toString())
        // This host answers offline too: the run counts what it receives.
        AppDriver.waitFor { ping.findViewById<TextView>(R.id.received_packets).text.toString() != "0" }
        // Stopping once packets have arrived must return the button to the start label.
        button.performClick()
        assertEquals("开始测速", button.text.toString())
    }

    @Test
    fun eachDiscoverPingListShowsItsTitleAndHosts() {
        val lists = mapOf(
            PingType.GAME to listOf("游戏测速", "地铁快跑", "王者荣耀"),
            PingType.LIVE to listOf("直播测速", "抖音", "快手"),
            PingType.SHOP to listOf("购物测速", "淘宝", "拼多多"),
            PingType.VIDEO to listOf("视频测速", "爱奇艺", "腾讯视频"),
        )
        for ((type, expected) in lists) {
            // The extra is the enum ordinal, the value PingTypes.fromIndex turns back into a type,
            // so the enum's order must not change.
            val intent = Intent(RuntimeEnvironment.getApplication(), PingActivity::class.java).putExtra("PINT_TITLE", type.ordinal)
            val screen = Robolectric.buildActivity(PingActivity::class.java, intent).setup().get()
            settle()
            val list = screen.findViewById<RecyclerView>(R.id.pings_recycler_view)
            // Only rows 0 and 1 are read; both must be bound after settle, or `!!` fails.
            val names = (0..1).map {
                list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.ping_name).text.toString()
            }
            // The title comes first, then the two host names, compared with the expected triple
            // for that type.
            assertEquals(expected, listOf(screen.findViewById<TextView>(R.id.discover_title).text.toString()) + names)
        }
    }
}
