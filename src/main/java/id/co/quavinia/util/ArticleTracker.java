package id.co.quavinia.util;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.core.model.content.JContentItem;

/**
 * The articles of the list a detail page was opened from; the detail pager pages through them.
 */
public class ArticleTracker {

    private static final ArticleTracker instance = new ArticleTracker();

    private List<JContentItem> articles = new ArrayList<>();

    public static ArticleTracker getInstance() {
        return instance;
    }

    public void setArticles(List<JContentItem> articles) {
        this.articles = articles;
    }

    public List<JContentItem> getArticles() {
        return articles;
    }
}
