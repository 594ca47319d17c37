package com.ss.android.uilib.feed.footer

import com.ss.android.buzz.feed.framework.MainFeedFragment

/** The feed page's result footer under the name the search tabs build it by. */
typealias FeedFooter = MainFeedFragment.ResultFooter
