package com.ss.android.application.app.core;

import android.content.Context;
import android.util.SparseArray;
import android.webkit.WebView;

import com.ss.android.application.app.schema.ArticleJsBridge;
import com.ss.android.application.article.feed.FeedDataResult;

import java.util.Map;

/**
 * The app's settings under the names the push code reads them by, kept by AppSettingsManager; feed
 * results handed from one page to the next (by slot and category); the web pages' schema bridges.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Seconds between two sends of the device token (the server's upload_gcm_token_interval).
     */
    public long getTokenUploadInterval() {
        return AppSettingsManager.getInstance().getUploadGcmTokenInterval();
    }

    /**
     * Where the pages put their search entry (the server's search_button_version): "none" shows none.
     */
    public String getSearchMode() {
        return AppSettingsManager.getInstance().searchButtonVersion;
    }

    private final SparseArray<FeedDataResult> cachedFeeds = new SparseArray<>();
    private final SparseArray<String> cachedCategories = new SparseArray<>();

    /**
     * Keeps the result in the slot for the next page, replacing what the slot held.
     */
    public synchronized void putCachedFeed(FeedDataResult result, int slot, String category) {
        cachedFeeds.put(slot, result);
        cachedCategories.put(slot, category);
    }

    /**
     * The result in the slot, where it was put for that category (null takes any); else null.
     */
    public synchronized FeedDataResult getCachedFeed(int slot, String category) {
        FeedDataResult result = cachedFeeds.get(slot);
        if (result == null || (category != null && !category.equals(cachedCategories.get(slot)))) {
            return null;
        }
        return result;
    }

    /**
     * Empties the slot when it holds that category's result (null: any).
     */
    public synchronized void removeCachedFeed(int slot, String category) {
        if (getCachedFeed(slot, category) != null) {
            cachedFeeds.remove(slot);
            cachedCategories.remove(slot);
        }
    }

    public synchronized void clearCachedFeed() {
        cachedFeeds.clear();
        cachedCategories.clear();
    }

    /** The article text size the user chose: 0 normal, 1 small, 2 large, 3 extra large. */
    public int getFontSizeLevel() {
        return AppSettingsManager.getInstance().getFontSize();
    }

    /** A page's schema bridge, its calls carrying the page's report params. */
    public Object createJsBridge(Context context, WebView webView, com.ss.android.framework.statistic.event.StatParams params) {
        return new ArticleJsBridge(context, webView, params.toMap());
    }

    /**
     * Links a web page must not open in its view: the app's own scheme links, which its router opens
     * instead.
     */
    public boolean interceptUrl(String url) {
        String scheme = url == null ? null : android.net.Uri.parse(url).getScheme();
        if (scheme == null || !com.ss.android.application.app.schema.AdsAppBaseActivity.isSelfScheme(scheme)) {
            return false;
        }
        com.bytedance.i18n.router.UrlRouterKt.dispatch(url);
        return true;
    }

    public Object createJsObject(Context context, WebView webView, Map<String, String> params) {
        return new ArticleJsBridge(context, webView, params);
    }
}
