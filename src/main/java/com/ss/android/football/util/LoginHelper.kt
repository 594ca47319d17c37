package com.ss.android.football.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds the football pages' match time formatter.
 */
object LoginHelper {
    @JvmStatic
    val formatter = MatchTimeFormatter()

    class MatchTimeFormatter {
        /**
         * A kick-off (seconds since the epoch) as day and time, e.g. "12-17 20:45".
         */
        fun formatStartTime(startTime: Long): String =
            SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(startTime * 1000))

        /**
         * The match clock from the seconds played: the minute, e.g. "55'", and past the period's
         * end minute that minute with a "+", e.g. "45+'".
         */
        fun formatElapsed(elapsedSeconds: Long, periodEndMinute: Int): String {
            val minute = elapsedSeconds / 60
            return if (minute >= periodEndMinute) "$periodEndMinute+'" else "$minute'"
        }
    }
}
