package com.ss.android.application.article.feed;

import com.ss.android.application.article.article.FeedCell;

import java.util.List;

/**
 * One page of a feed: its cells.
 */
public class FeedDataResult {
    public List<FeedCell> items;
    // the cell the next page opens on
    public int position;

    public List<FeedCell> getCellList() {
        return items;
    }

    public void setCellList(List<FeedCell> cells) {
        items = cells;
    }
}
