package com.ss.android.utils.app

import android.content.Context
import java.util.Locale

/**
 * View text helpers.
 */
object AppViewUtils {
    /**
     * A count as the pages show it: up to 999 in full, then in thousands (K), millions (M) and
     * billions (B) with one decimal, which is left out when it is 0: 999, 1.2K, 12K, 3.4M.
     */
    @JvmStatic
    fun formatCount(context: Context?, count: Int): String = formatCount(context, count.toLong())

    @JvmStatic
    fun formatCount(context: Context?, count: Long): String {
        val units = arrayOf(1_000_000_000L to "B", 1_000_000L to "M", 1_000L to "K")
        for ((size, unit) in units) {
            if (count >= size) {
                val tenths = count * 10 / size
                return if (tenths % 10 == 0L) "${tenths / 10}$unit" else String.format(Locale.US, "%d.%d%s", tenths / 10, tenths % 10, unit)
            }
        }
        return count.toString()
    }

    // The same count under the name the topic rows use.
    @JvmStatic
    fun getDisplayCount(context: Context?, count: Long): String = formatCount(context, count)
}
