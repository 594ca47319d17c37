package com.ss.android.buzz.richspan

/**
 * Told of a tap on a rich span of a text: the span's link (empty when it has none), its type (-1
 * for the "see more" of a folded text) and the number the span carries.
 */
fun interface RichSpanClickable {
    fun onClick(url: String, type: Int, extra: Int)
}
