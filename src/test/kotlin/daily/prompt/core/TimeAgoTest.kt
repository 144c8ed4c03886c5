/*
 * Checks the wording of Date.timeAgo at each unit boundary. Each case dates a Date a given number
 * of seconds before one captured now, and all the results are compared as one list.
 */
package daily.prompt.core

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import skip.foundation.Date

@RunWith(RobolectricTestRunner::class)
class TimeAgoTest {
    @Test
    fun boundaries() {
        val minute = 60.0
        val day = 24 * 60 * minute
        // Each case sits at least half a second off a boundary, so the time between reading now
        // and each timeAgo call cannot push it across. A future date (-minute) still reads "Now".
        // 7.9 days reads "7 days ago", while 8 days plus a second already reads "1 week ago".
        val cases = listOf(-minute to "Now", 59.5 to "Now", 60.5 to "1 min ago", 119.5 to "1 min ago", 120.5 to "2 mins ago",
            3599.5 to "59 mins ago", 3600.5 to "1 hour ago", 7200.5 to "2 hours ago", day - 1 to "23 hours ago", day + 1 to "1 day ago",
            2 * day + 1 to "2 days ago", 7.9 * day to "7 days ago", 8 * day + 1 to "1 week ago", 14 * day + 1 to "2 weeks ago")
        val now = Date().timeIntervalSince1970
        // Comparing the lists whole makes a failure show every wrong label at once.
        assertEquals(cases.map { it.second }, cases.map { Date(now - it.first).timeAgo() })
    }
}
