package com.ss.android.application.article.article;

/**
 * One cell of a feed: the article it shows.
 */
public class FeedCell {
    public Article article;

    public FeedCell(Article article) {
        this.article = article;
    }
}
