package com.bytedance.i18n.business.service.feed.lifecycle

/**
 * Component routes this to onSelectEvent.
 */
class FeedDataAction(val flag: Boolean, val requestParams: MutableMap<String, String>) : FeedAction() {
    /** The flag under the names the search tabs read it by: a refresh, shown from the top. */
    val isRefresh: Boolean
        get() = flag
    val shouldScrollToTop: Boolean
        get() = flag
    val params: MutableMap<String, String>
        get() = requestParams
}
