package com.ss.android.buzz.eventbus

/**
 * A save picked in an article's action dialog, for the action bar at position (of the article's
 * group) to carry out; sourceName is the download position that the save reports.
 */
class BuzzFavorDialogEvent(
    val groupId: Long,
    val fromNavigationBar: Boolean,
    val position: String,
    val fromSecondaryBar: Boolean,
    val sourceName: String?,
    val fromTopSection: Boolean
)
