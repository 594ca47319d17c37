package com.ss.android.uilib.edittext.at

/**
 * A mention ('@' user), topic ('#') or link in a MentionEditText's text: the id it stands for,
 * its text as shown (with its hit key) and where it stands; for a link, [linkText] is its url.
 */
data class MentionSpan(
    val id: Long,
    val text: String,
    val hitKey: Char?,
    var start: Int,
    var end: Int,
    val linkText: String = ""
) {
    val isLink: Boolean
        get() = linkText.isNotEmpty()
}
