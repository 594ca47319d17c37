package com.bytedance.i18n.business.service.feed.lifecycle

import android.widget.RelativeLayout

/**
 * Not in FeedEventManager.register(consumer); subscribe through the typed register overload.
 */
class FeedSectionAction(val emptyContainer: RelativeLayout) : FeedAction() {
}
