package com.ss.android.application.article.detail;

import com.ss.android.application.article.article.Article;

/**
 * An article's detail as stored or fetched: its ids, the article itself, the body content with
 * its cache token and expiry, or the error message when it could not be had.
 */
public class ArticleDetailInfo {
    public long groupId;
    public long itemId;
    public int aggrType;
    public Article article;

    public String content;
    public String cacheToken;
    public long timestamp;
    public long expireSeconds;

    public String errorMsg;
}
