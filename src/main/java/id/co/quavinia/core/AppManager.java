package id.co.quavinia.core;

/**
 * The app-wide state under the name the list pages use; update() fetches the categories again.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    /** Fetches the sections' categories now, on the calling thread; false when that failed. */
    public boolean update() {
        return id.co.quavinia.common.AppManager.getCategoryStore().refresh();
    }
}
