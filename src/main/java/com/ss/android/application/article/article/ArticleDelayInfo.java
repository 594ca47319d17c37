package com.ss.android.application.article.article;

/**
 * An article's stored image and comment JSON, kept aside when a row is read so that it is put
 * into the article only when needed (applyTo).
 */
public class ArticleDelayInfo {
    public final String imageList;
    public final String commentJson;
    public final String largeImageJson;
    public final String middleImageJson;

    public ArticleDelayInfo(String imageList, String commentJson, String largeImageJson, String middleImageJson) {
        this.imageList = imageList;
        this.commentJson = commentJson;
        this.largeImageJson = largeImageJson;
        this.middleImageJson = middleImageJson;
    }

    public void applyTo(Article article) {
        article.mImageList = imageList;
        article.mCommentJson = commentJson;
        article.mLargeImageJson = largeImageJson;
        article.mMiddleImageJson = middleImageJson;
        article.isDelayResolve = false;
        article.articleDelayInfo = null;
    }
}
