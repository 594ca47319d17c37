package com.ss.android.utils

object RangeUtils {
    /**
     * The numbers from [from] to [to], both included, as text: (1, 3) gives "1", "2", "3".
     */
    @JvmStatic
    fun toStringList(from: Int, to: Int): List<String> = (from..to).map { it.toString() }
}
