/*
 * Share payload that extends ShareBase with the article being shared, read back through
 * getArticle.
 */
package com.ss.android.application.article.share;

import com.ss.android.application.article.article.Article;
import com.ss.android.share.ShareBase;

public final class ArticleShareInfo
        extends ShareBase
{
    public Article article;

    public final Article getArticle()
    {
        return this.article;
    }
}
