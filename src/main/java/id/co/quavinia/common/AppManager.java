package id.co.quavinia.common;

import android.content.Context;

import com.ss.android.framework.AppInit;

import id.co.quavinia.core.CategoryStore;
import id.co.quavinia.core.AppPreferences;

/**
 * The older version's app-wide state: its preferences and category store, made on the first
 * init with the application's context.
 */
public class AppManager {

    private static AppPreferences preferences;
    private static final CategoryStore categoryStore = new CategoryStore();

    public static synchronized void init(Context context) {
        if (preferences == null) {
            preferences = new AppPreferences(context.getApplicationContext());
        }
    }

    /** Made with the running application when no page made them yet (e.g. for a push). */
    public static AppPreferences getPreferences() {
        if (preferences == null && AppInit.isInitialized()) {
            init(AppInit.appContext);
        }
        return preferences;
    }

    public static CategoryStore getCategoryStore() {
        return categoryStore;
    }

    private static final AppManager instance = new AppManager();

    /** The state as the detail pages ask it: the signed-in user, the device and session, the theme and the last vote. */
    public static AppManager getInstance() {
        return instance;
    }

    public String getDeviceId() {
        return getPreferences().getDeviceId();
    }

    public String getSessionId() {
        id.co.quavinia.core.SessionManager.getInstance().refresh();
        return id.co.quavinia.core.SessionManager.getInstance().getSessionId();
    }

    public int getThemeMode() {
        return getPreferences().getThemeMode();
    }

    public String getPendingVote() {
        return getPreferences().getPendingVote();
    }

    public void savePendingVote(String optionId, long pollId, boolean sent) {
        getPreferences().savePendingVote(optionId, pollId, sent);
    }

    public int getUserId() {
        return getPreferences().getUserId();
    }

    public String getUserName() {
        return getPreferences().getUserName();
    }

    public String getUserAvatar() {
        return getPreferences().getUserAvatar();
    }

    /** Moves a category's score (how much the reader likes it) by delta; source 1 is a favourite. */
    public void updateCategoryScore(int categoryId, int delta, byte source) {
        getPreferences().addCategoryScore(categoryId, delta);
    }

    /** The reader's favourites, by item id. */
    public void addFavorite(id.co.quavinia.core.model.content.JNewsContent content) {
        getPreferences().setFavorite(content.getInfo().getId(), true);
    }

    public void removeFavorite(id.co.quavinia.core.model.content.JNewsContent content) {
        getPreferences().setFavorite(content.getInfo().getId(), false);
    }

    /** An item was opened: it is read, and its category scores one more. */
    public void onContentOpened(id.co.quavinia.core.model.content.JNewsContent content) {
        content.setRead(true);
        updateCategoryScore(content.getInfo().getCategoryId(), 1, (byte) 0);
    }
}
