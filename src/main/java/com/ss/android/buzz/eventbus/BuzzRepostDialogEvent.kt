package com.ss.android.buzz.eventbus

/**
 * A repost picked in an article's action dialog, for the action bar at position (of the article's
 * group) to carry out: a quick repost (isRepost) or one through the repost editor. The first bar
 * that handles it consumes it.
 */
class BuzzRepostDialogEvent(
    val isRepost: Boolean,
    val groupId: Long,
    val fromNavigationBar: Boolean,
    val position: String,
    val fromSecondaryBar: Boolean,
    val sourceName: String?,
    val fromTopSection: Boolean
) {
    var isConsumed = false
        private set

    var isCanceled = false

    fun consume() {
        isConsumed = true
    }
}
