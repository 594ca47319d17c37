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
}
