/*
 * Checks that the entire text matches the given compiled pattern.
 */
package com.ss.android.buzz.account

import java.util.regex.Pattern

object RegexUtils {
    @JvmStatic
    fun matches2(text: String?, pattern: Pattern): Boolean {
        return pattern.matcher(text).matches()
    }
}
