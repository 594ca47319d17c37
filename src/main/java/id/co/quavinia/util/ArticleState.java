package id.co.quavinia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.framework.AppInit;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.ArticleLoader;
import id.co.quavinia.core.CategoryStore;
import id.co.quavinia.core.Preferences;
import id.co.quavinia.core.UserSettings;

/**
 * The app-wide state under the name the article list pages use: the settings, the categories,
 * and the reader's article state kept on the device (read and saved articles, pinned searches,
 * the search filter, the screen shown).
 */
public class ArticleState {

    private static ArticleState instance;

    private final SharedPreferences store;
    private final List<Long> history = new ArrayList<>();
    private final List<Long> bookmarks = new ArrayList<>();
    private int activeScreen;

    private ArticleState(Context context) {
        store = context.getSharedPreferences("article_state", Context.MODE_PRIVATE);
    }

    public static synchronized ArticleState getInstance() {
        if (instance == null) {
            instance = new ArticleState(AppInit.appContext);
        }
        return instance;
    }

    /** The read and saved articles, under the names the search and event pages use. */
    public static ArticleState getHistory() {
        return getInstance();
    }

    public static ArticleState history() {
        return getInstance();
    }

    /** The signed-in user's settings (user and category ids). */
    public static UserSettings session() {
        return getSettings();
    }

    public static UserSettings getSettings() {
        return AppManager.getPreferences();
    }

    /** The category the reader chose last. */
    public static UserSettings getCurrentCategory() {
        return getSettings();
    }

    /** The settings under the name the older main page uses. */
    public static Preferences getPreferences() {
        return AppManager.getPreferences();
    }

    /** The articles the start loaded, shown by the main page. */
    public static CacheManager getCache() {
        return CacheManager.getInstance();
    }

    public static ArticleLoader getArticleLoader() {
        return new ArticleLoader();
    }

    public static CategoryStore getCategories() {
        return AppManager.getCategoryStore();
    }

    /** Reads the read and saved articles kept on the device. */
    public void load() {
        reloadHistory();
        reloadBookmarks();
    }

    public synchronized void reloadHistory() {
        read("history", history);
    }

    public synchronized void reloadBookmarks() {
        read("bookmarks", bookmarks);
    }

    /** Forgets what was read in, until the next load. */
    public synchronized void reset() {
        history.clear();
        bookmarks.clear();
    }

    public void loadRead() {
        reloadHistory();
    }

    public void loadSaved() {
        reloadBookmarks();
    }

    /** The article's place in the read history, -1 when it was not read. */
    /** The ids of the articles read, the newest first. */
    public synchronized List<Long> getReadIds() {
        return new ArrayList<>(history);
    }

    public synchronized int indexOfHistory(long articleId) {
        return history.indexOf(articleId);
    }

    public synchronized int indexOfBookmark(long articleId) {
        return bookmarks.indexOf(articleId);
    }

    public int indexOfRead(long articleId) {
        return indexOfHistory(articleId);
    }

    public int indexOfSaved(long articleId) {
        return indexOfBookmark(articleId);
    }

    /** Marks an article read (the newest first) and keeps the history. */
    public synchronized void addHistory(long articleId) {
        history.remove(articleId);
        history.add(0, articleId);
        StringBuilder ids = new StringBuilder();
        for (Long id : history) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        store.edit().putString("history", ids.toString()).apply();
    }

    public void setActiveScreen(int screen) {
        activeScreen = screen;
    }

    public int getActiveScreen() {
        return activeScreen;
    }

    public int getSearchFilter() {
        return store.getInt("search_filter", 0);
    }

    public void setSearchFilter(int filter) {
        store.edit().putInt("search_filter", filter).apply();
    }

    public boolean isPinned(String queryKey) {
        return store.getBoolean("pin:" + queryKey, false);
    }

    /** Pins a search (its query key) or takes the pin off again. */
    public void togglePin(String queryKey) {
        store.edit().putBoolean("pin:" + queryKey, !isPinned(queryKey)).apply();
    }

    private void read(String key, List<Long> into) {
        into.clear();
        for (String id : store.getString(key, "").split(",")) {
            if (!id.isEmpty()) {
                into.add(Long.parseLong(id));
            }
        }
    }
}
