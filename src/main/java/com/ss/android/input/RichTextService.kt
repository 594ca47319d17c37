package com.ss.android.input

import com.ss.android.buzz.RichSpan

/**
 * Finds the mentions and hashtags in a text.
 */
interface RichTextService {
    fun parse(text: String?): RichSpan
}
