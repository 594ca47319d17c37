package com.ss.android.application.article.feed;

import com.ss.android.application.article.article.FeedCell;

import java.util.List;

/**
 * One page of a feed: its cells.
 */
public class FeedDataResult {
    public List<FeedCell> items;
}
