package id.co.quavinia.util;

import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.CategoryStore;
import id.co.quavinia.core.UserSettings;

/**
 * The app-wide state under the name the article list pager uses.
 */
public class ArticleState {

    public static UserSettings getSettings() {
        return AppManager.getPreferences();
    }

    public static CategoryStore getCategories() {
        return AppManager.getCategoryStore();
    }
}
