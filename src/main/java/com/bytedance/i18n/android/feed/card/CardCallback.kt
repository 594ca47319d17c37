package com.bytedance.i18n.android.feed.card

/**
 * Counts a page's card transforms and the time they took (nanoseconds).
 */
class CardCallback {
    var transformCount: Int = 0

    var transformCostTime: Long = 0L
}
