package com.bytedance.i18n.business.service.feed.lifecycle

import android.widget.RelativeLayout

/**
 * Not in FeedEventManager.register(consumer); subscribe through the typed register overload.
 */
class FeedSectionAction(val emptyContainer: RelativeLayout) : FeedAction() {
    /** The empty container under the name the profile's components fill it by. */
    val container: RelativeLayout
        get() = emptyContainer
    val group: RelativeLayout
        get() = emptyContainer
}
