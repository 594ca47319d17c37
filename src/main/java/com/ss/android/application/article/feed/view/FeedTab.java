package com.ss.android.application.article.feed.view;

/**
 * A tab of FeedTabLayout: its view, its index in the bar, and the holder its owner tags it with.
 */
public class FeedTab {
    private final FeedTabItemView customView;
    private final int position;
    private FeedTabHolder tag;

    FeedTab(FeedTabItemView customView, int position) {
        this.customView = customView;
        this.position = position;
    }

    public FeedTabItemView getCustomView() {
        return customView;
    }

    public int getPosition() {
        return position;
    }

    public FeedTabHolder getTag() {
        return tag;
    }

    public void setTag(FeedTabHolder tag) {
        this.tag = tag;
    }
}
