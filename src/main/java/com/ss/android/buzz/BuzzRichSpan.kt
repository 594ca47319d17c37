/*
 * Helpers over rich text spans that count image spans, parse author info JSON, and cut type-0 span
 * ranges out of a summary string while shifting the offsets of later spans.
 */
package com.ss.android.buzz

import org.json.JSONObject

/**
 * Returns 1 only when the first item with a preview thumb has type 3, and 0 otherwise, including
 * for a null span or null items.
 */
fun RichSpan?.countImageSpans(): Int {
    // Only the first item that has an image set is checked
    val spanItem = this?.items?.firstOrNull { it.urlPreviewInfo?.thumb != null }
    return if (spanItem != null && spanItem.type == 3) 1 else 0
}


/**
 * A null or malformed string makes JSONObject throw, giving null; missing keys become empty
 * strings through optString.
 */
fun parseUserAuthorInfo(json: String?): UserAuthorInfo? {
    var userAuthorInfo: UserAuthorInfo? = null
    try {
        val jsonObject = JSONObject(json)
        val authorType: String = jsonObject.optString("auth_type")
        val authorInfo: String = jsonObject.optString("auth_info")
        userAuthorInfo = UserAuthorInfo(authorType, authorInfo)
    } catch (ex: Exception) {
        // Malformed input yields null
    }
    return userAuthorInfo
}

@JvmName("parseUserAuthorInfoOf")
fun String?.parseUserAuthorInfo(): UserAuthorInfo? = parseUserAuthorInfo(this)

fun String.removeForum(richContents: List<RichSpan.RichSpanItem>): String {
    var _summary = this

    // Spans are handled from the largest start down. After each cut, already handled spans that
    // start later are moved back by its length, which changes the caller's items. For example,
    // type-0 spans (10, len 3) and (2, len 4) remove 10..13 and then 2..6, and the first span's
    // start becomes 6.
    richContents.sortedWith(Comparator<RichSpan.RichSpanItem?> { a, b -> compareValues(b?.start, a?.start) }).takeIf { it.isNotEmpty() }?.let {
        for (position in it.indices) {
            val spanItem = it[position]
            // A range that would run past the current string's end is skipped.
            if (spanItem.type == 0 && _summary.length >= spanItem.start + spanItem.length) {
                _summary = _summary.removeRange(spanItem.start, spanItem.start + spanItem.length)

                for (index in 0 until position) {
                    if (it[index].start > spanItem.start) {
                        it[index].start = it[index].start - spanItem.length
                    }
                }
            }
        }
    }

    return _summary
}
