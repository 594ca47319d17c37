package com.ss.android.application.article.feed.view;

public interface OnFeedTabSelectedListener {
    /**
     * Called on every tap of a tab, also when it is already the selected one.
     */
    void onTabSelected(FeedTab tab);
}
