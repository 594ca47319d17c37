package com.bytedance.i18n.business.service.feed.lifecycle

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.feed.framework.MainFeedFragment

/**
 * Component routes this to onItemEvent, which forwards it to the delegate.
 */
class FooterInflateEvent(val resultFooter: MainFeedFragment.ResultFooter, val inflater: LayoutInflater, val parent: ViewGroup) : FeedAction() {
    /** The footer and its parent under the names the search tabs read them by. */
    val footerBuilder: MainFeedFragment.ResultFooter
        get() = resultFooter
    val group: ViewGroup
        get() = parent

}
