package id.co.quavinia.util;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.core.model.content.JNewsContent;

/**
 * The articles of the list a detail page was opened from; the detail pager pages through them.
 */
public class ArticleTracker {

    private static final ArticleTracker instance = new ArticleTracker();

    private List<JNewsContent> articles = new ArrayList<>();

    public static ArticleTracker getInstance() {
        return instance;
    }

    public void setArticles(List<JNewsContent> articles) {
        this.articles = articles;
    }

    public List<JNewsContent> getArticles() {
        return articles;
    }
}
