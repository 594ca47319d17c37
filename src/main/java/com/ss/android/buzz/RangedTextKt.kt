package com.ss.android.buzz

/**
 * The text without its trailing blanks, cut no shorter than the end of the last span over it, so
 * every span keeps its range (a repost's text before the "//@name:" of the next level).
 */
fun stripRangedText(text: String, spans: List<RichSpan.RichSpanItem>): String {
    val spanEnd = spans.maxOfOrNull { it.start + it.length } ?: 0
    val trimmed = text.trimEnd()
    return if (trimmed.length >= spanEnd || spanEnd > text.length) trimmed else text.substring(0, spanEnd)
}
