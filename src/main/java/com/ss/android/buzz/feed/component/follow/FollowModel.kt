/*
 * Mutable follow state for one media id, read and updated by the follow presenter.
 */
package com.ss.android.buzz.feed.component.follow

class FollowModel @JvmOverloads constructor(
    var followed: Boolean,
    val mediaId: Long,
    val sourceName: String,
    val showLoginGuide: Boolean = false
) {
    var subscribed = false
    var followSource: String? = null
}
