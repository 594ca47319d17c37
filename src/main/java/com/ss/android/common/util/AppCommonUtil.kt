package com.ss.android.common.util

/**
 * Small formatting helpers shared by the app's views.
 */
object AppCommonUtil {
    /**
     * Seconds as a player's time: 75 gives "01:15", 3725 gives "1:02:05".
     */
    @JvmStatic
    fun secondsToTimer(seconds: Int): String {
        val s = if (seconds < 0) 0 else seconds
        val hours = s / 3600
        val minutes = s % 3600 / 60
        val rest = s % 60
        return if (hours > 0) String.format("%d:%02d:%02d", hours, minutes, rest) else String.format("%02d:%02d", minutes, rest)
    }
}
