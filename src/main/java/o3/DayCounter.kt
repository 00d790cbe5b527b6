package o3

import java.util.TimeZone

/**
 * Counts calendar days in the local time zone, the start day being day 1.
 */
object DayCounter {
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    fun daysSince(startMillis: Long): Int = (localDay(System.currentTimeMillis()) - localDay(startMillis)).toInt() + 1

    private fun localDay(millis: Long) = (millis + TimeZone.getDefault().getOffset(millis)) / DAY_MILLIS
}
