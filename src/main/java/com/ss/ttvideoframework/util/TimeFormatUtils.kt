package com.ss.ttvideoframework.util

import java.util.Locale

/**
 * A player's times as its layers show them: "mm:ss", or "h:mm:ss" from an hour up.
 */
object TimeFormatUtils {

    // ms in milliseconds; a negative time shows as 00:00
    @JvmStatic
    fun formatDuration(ms: Long): String {
        val seconds = Math.max(0L, ms) / 1000
        val hours = seconds / 3600
        val minutes = seconds / 60 % 60
        val rest = seconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, rest)
        }
    }

    @JvmStatic
    fun formatDuration(ms: Int): String = formatDuration(ms.toLong())

    // the part played, 0 to 100; 0 while the duration is unknown
    @JvmStatic
    fun progressOf(current: Long, duration: Long): Int {
        if (duration <= 0) {
            return 0
        }
        return (current * 100 / duration).toInt().coerceIn(0, 100)
    }
}
