package com.ss.android.comment

/**
 * Looks at the text a user typed before it is sent.
 */
interface TextFormatService {
    fun containsEmoji(text: String?): Boolean
}
