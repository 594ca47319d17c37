package com.ss.android.uilib.edittext.at

import android.text.style.ForegroundColorSpan

/**
 * The colour of a mention, topic or link inside a text; a mention keeps the user it names and its
 * text ("@name ").
 */
class HeloForegroundColorSpan(color: Int) : ForegroundColorSpan(color) {
    private var userId: Long? = null
    private var mentionText: String? = null

    fun setUserId(userId: Long?) {
        this.userId = userId
    }

    fun setMentionText(mentionText: String?) {
        this.mentionText = mentionText
    }
}
