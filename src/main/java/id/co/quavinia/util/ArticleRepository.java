package id.co.quavinia.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import id.co.quavinia.core.ArticleLoader;
import id.co.quavinia.core.model.content.JContentItem;

/**
 * The search page's query (a word, or a topic; with a publisher, or -1 for any) and its result
 * pages from the news server's /kilat/search. An empty word is not searched: it has no articles.
 */
public class ArticleRepository {

    private static ArticleRepository instance;

    private final ArticleLoader loader = new ArticleLoader();
    private int queryType;
    private String queryText = "";
    private int publisherId = -1;

    public static synchronized ArticleRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ArticleRepository();
        }
        return instance;
    }

    public void setSearchQuery(String text, int publisherId) {
        setQuery(0, text, publisherId);
    }

    public void setTopicQuery(String text, int publisherId) {
        setQuery(1, text, publisherId);
    }

    private void setQuery(int type, String text, int publisherId) {
        queryType = type;
        queryText = text == null ? "" : text;
        this.publisherId = publisherId;
        loader.reset();
    }

    /** The query as "<type>;<text>", type 1 for a topic and 0 for a word. */
    public String getQueryKey() {
        return queryType + ";" + queryText;
    }

    /** The first result page; filter 0 searches the content, 1 the titles, 2 the sources. */
    public void loadArticles(ArticleLoader.ArticleLoadCallback callback, String localeId, int filter) {
        loader.reset();
        load(callback, localeId, filter);
    }

    public void loadMoreArticles(ArticleLoader.ArticleLoadCallback callback, String localeId, int filter) {
        load(callback, localeId, filter);
    }

    private void load(final ArticleLoader.ArticleLoadCallback callback, String localeId, int filter) {
        if (queryText.trim().isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onArticlesLoaded(ErrorCode.EErrNone, new ArrayList<JContentItem>());
                }
            });
            return;
        }
        try {
            loader.load("/kilat/search?q=" + URLEncoder.encode(queryText, "UTF-8") + "&type=" + queryType
                    + "&publisher=" + publisherId + "&filter=" + filter + "&locale=" + localeId
                    + "&pos=" + URLEncoder.encode(loader.getPosition(), "UTF-8"), callback);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
