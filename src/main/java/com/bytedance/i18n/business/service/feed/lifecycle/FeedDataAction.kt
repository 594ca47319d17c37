package com.bytedance.i18n.business.service.feed.lifecycle

/**
 * Component routes this to onSelectEvent.
 */
class FeedDataAction(val flag: Boolean, val queryParams: Map<String, String>) : FeedAction() {
}
