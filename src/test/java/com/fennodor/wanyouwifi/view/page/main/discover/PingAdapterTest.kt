/*
 * Checks under Robolectric that a ping row shows "--" until a latency is recorded for its
 * position, and then shows that latency with "ms". A PingAdapter filtered to game entries has its
 * first row bound into a detached holder twice: once before updatePing(0, 23) and once after it.
 */
package com.fennodor.wanyouwifi.view.page.main.discover

import android.app.Activity
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ping.PingType

@RunWith(RobolectricTestRunner::class)
class PingAdapterTest {

    @Test
    fun rowShowsPingOnlyOnceItAnswers() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = PingAdapter(activity)
        adapter.filterByType(PingType.GAME)
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        val pingView = (holder as PingAdapter.PingViewHolder).pingView
        adapter.onBindViewHolder(holder, 0)
        assertEquals("--", pingView.text.toString())
        adapter.updatePing(0, 23)
        // The holder belongs to no RecyclerView, so the new value only reaches pingView when the
        // row is bound again.
        adapter.onBindViewHolder(holder, 0)
        assertEquals("23ms", pingView.text.toString())
    }
}
