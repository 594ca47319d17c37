package com.ss.android.uilib.edittext.at

/**
 * A range of typed text: type 0 a mention ("@name") or hashtag ("#name") by its first character,
 * with the user's or hashtag's id once known (0 until then); any other type a link.
 */
class RichContent(
    var id: Long,
    val type: Int,
    val name: String,
    val start: Int,
    val end: Int
)
