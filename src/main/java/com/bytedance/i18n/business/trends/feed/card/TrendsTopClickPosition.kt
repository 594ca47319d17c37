package com.bytedance.i18n.business.trends.feed.card

/**
 * Where the top card was tapped: a hot word, its "more" button, or the arrow dragged past its end.
 */
enum class TrendsTopClickPosition(val position: String) {
    ITEM("item"),
    MORE("more"),
    SWIPE("swipe")
}
