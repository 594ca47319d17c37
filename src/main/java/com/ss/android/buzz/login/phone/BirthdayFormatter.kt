package com.ss.android.buzz.login.phone

/**
 * A birthday as the app shows and sends it: "yyyy-MM-dd", month and day zero-padded, so "1990-3-7"
 * becomes "1990-03-07". Text of any other shape is kept as it is.
 */
object BirthdayFormatter {
    fun format(date: String): String {
        val parts = date.trim().split("-")
        if (parts.size != 3 || parts.any { it.isEmpty() || !it.all(Char::isDigit) }) {
            return date
        }
        return "${parts[0]}-${parts[1].padStart(2, '0')}-${parts[2].padStart(2, '0')}"
    }
}
