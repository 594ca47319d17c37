/*
 * Gson model of a titled video section with a jump link and ArticleModel items, read from text,
 * jump_link and items, plus a check that items holds something.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.aladdin.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.ArticleModel;

import java.util.List;

public final class AladdinVideoData {
    @SerializedName("text")
    public String title;
    @SerializedName("jump_link")
    public String link;
    @SerializedName("items")
    public List<ArticleModel> articleList;

    public final String getTitle() {
        return this.title;
    }

    public final String getLink() {
        return this.link;
    }

    public final List<ArticleModel> getArticleList() {
        return this.articleList;
    }

    /**
     * False when items is missing, null or an empty array, so callers can skip the section before
     * reading getArticleList.
     */
    public final boolean hasArticles() {
        List<ArticleModel> articles = this.articleList;
        return articles != null && !articles.isEmpty();
    }

    /**
     * {@link #hasArticles()} as Kotlin callers read it.
     */
    public final boolean getHasArticles() {
        return hasArticles();
    }
}
