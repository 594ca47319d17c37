package com.bytedance.i18n.business.service.feed.lifecycle;

import com.ss.android.buzz.feed.framework.MainFeedFragment;

/**
 * The feed's list has shown its last page: its footer now says there is no more.
 */
public final class NoMoreAction extends FeedAction {
    private final MainFeedFragment.ResultFooter footerHolder;

    public NoMoreAction(MainFeedFragment.ResultFooter footerHolder) {
        super(false);
        this.footerHolder = footerHolder;
    }

    public MainFeedFragment.ResultFooter getFooterHolder() {
        return footerHolder;
    }
}
