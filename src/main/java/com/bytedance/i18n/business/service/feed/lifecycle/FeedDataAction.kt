package com.bytedance.i18n.business.service.feed.lifecycle

/**
 * Component routes this to onSelectEvent.
 */
class FeedDataAction(val flag: Boolean, val requestParams: MutableMap<String, String>) : FeedAction() {
}
