/*
 * Turns a past Date into a short English label such as "3 mins ago" by taking the seconds between
 * it and the current clock and picking the first band the gap falls under. Each band divides the
 * gap down to its unit and floors it to a whole number.
 */
package daily.prompt.core

import skip.foundation.Date

fun Date.timeAgo(): String {
    val now: Date = Date()
    val diffInSeconds = now.timeIntervalSince1970 - this.timeIntervalSince1970
    val secondsInAMinute = 60.0
    val secondsInAnHour = secondsInAMinute * 60
    val secondsInADay = secondsInAnHour * 24
    val secondsInAWeek = secondsInADay * 7
    return when {
        // A future date gives a negative gap, which is below 60, so it also reads "Now".
        diffInSeconds < secondsInAMinute -> "Now"
        diffInSeconds < secondsInAMinute * 2 -> "${skip.lib.Int(skip.lib.floor(diffInSeconds / secondsInAMinute))} min ago" // 1 minute ago
        diffInSeconds < secondsInAnHour -> "${skip.lib.Int(skip.lib.floor(diffInSeconds / secondsInAMinute))} mins ago"
        // Worked example: a gap of 5400 seconds is under 7200, and 5400 / 60 / 60 = 1.5 floors to
        // 1, giving "1 hour ago".
        diffInSeconds < secondsInAnHour * 2 -> "${skip.lib.Int(skip.lib.floor(diffInSeconds / secondsInAMinute / secondsInAMinute))} hour ago"
        diffInSeconds < secondsInADay -> "${skip.lib.Int(skip.lib.floor(diffInSeconds / secondsInAMinute / secondsInAMinute))} hours ago"
        diffInSeconds < secondsInADay * 2 -> "${skip.lib.Int(skip.lib.floor(diffInSeconds / secondsInAMinute / secondsInAMinute / 24))} day ago"
        // This band runs up to 8 days, so a gap of 7.5 days still reads "7 days ago". A gap of 8
        // days (691200 s) then lands in the next band as 691200 / 604800 ≈ 1.14, which reads "1
        // week ago".
        diffInSeconds < secondsInADay * 8 -> "${skip.lib.Int(skip.lib.floor(diffInSeconds / secondsInAMinute / secondsInAMinute / 24))} days ago"
        diffInSeconds < secondsInAWeek * 2 -> "${skip.lib.Int(skip.lib.floor(diffInSeconds / secondsInAMinute / secondsInAMinute / 24 / 7))} week ago"
        else -> "${skip.lib.Int(skip.lib.floor(diffInSeconds / secondsInAMinute / secondsInAMinute / 24 / 7))} weeks ago"
    }
}
