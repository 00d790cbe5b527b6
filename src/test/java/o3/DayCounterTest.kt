/*
 * Checks that DayCounter.daysSince counts calendar days inclusively, so the start day is day one.
 */
package o3

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

class DayCounterTest {
    private fun daysAgo(days: Int, hour: Int, minute: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -days)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
    }.timeInMillis

    @Test
    fun startDayIsDayOne() {
        assertEquals(1, DayCounter.daysSince(System.currentTimeMillis()))
        assertEquals(1, DayCounter.daysSince(daysAgo(0, 0, 0)))
        // Yesterday at 23:59 may be only minutes ago, yet it counts as day 2, so days follow the
        // calendar date rather than 24-hour spans.
        assertEquals(2, DayCounter.daysSince(daysAgo(1, 23, 59)))
        assertEquals(8, DayCounter.daysSince(daysAgo(7, 12, 0)))
    }
}
