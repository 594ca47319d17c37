package com.bytedance.i18n.business.service.feed.lifecycle

import com.ss.android.uilib.base.page.AbsArticleRecycleViewBase

/**
 * Component stores recyclerViewAbs in recyclerView before forwarding it to the delegate.
 */
class FeedRecyclerAction(val recyclerViewAbs: AbsArticleRecycleViewBase) : FeedAction() {
    /** The list under the name some components read it by. */
    val recyclerView: AbsArticleRecycleViewBase
        get() = recyclerViewAbs
}
