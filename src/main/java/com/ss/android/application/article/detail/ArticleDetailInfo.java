package com.ss.android.application.article.detail;

import com.ss.android.application.article.article.Article;
import com.ss.android.framework.image.ImageInfo;

import java.util.List;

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

    // the body's images, the article's thumbnails and a gallery's pages, as stored with the detail
    public List<ImageInfo> imageDetailList;
    public List<ImageInfo> thumbImageList;
    public List<ImageInfo> galleryDetail;
}
