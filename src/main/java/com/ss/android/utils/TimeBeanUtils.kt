package com.ss.android.utils

import java.util.Calendar

object TimeBeanUtils {
    /**
     * The local date and time in Unix seconds.
     */
    @JvmStatic
    fun toTimestamp(time: TimeBean): Long = Calendar.getInstance().run {
        clear()
        set(time.year, time.month - 1, time.day, time.hour, time.minute)
        timeInMillis / 1000
    }
}
