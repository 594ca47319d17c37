package com.ss.android.buzz.feed

import com.bytedance.i18n.android.feed.FeedContext

/**
 * Whether the feed's list may end with its "no more" footer (as its enableNoMoreFooterFunction
 * then answers); on unless the page turns it off with [setNoMoreFooter].
 */
val FeedContext.noMoreFooterEnabled: Boolean
    get() = lookup<Boolean>(NoMoreFooterSwitch::class.java) ?: true

fun FeedContext.setNoMoreFooter(enabled: Boolean) {
    put2(NoMoreFooterSwitch::class.java, enabled)
}

private class NoMoreFooterSwitch
