package id.co.quavinia.core;

/**
 * The core under the name the article list page uses: prepare() makes sure the categories are
 * there, fetching them on the calling thread when they are not.
 */
public class AppCore {

    private static final AppCore instance = new AppCore();

    public static AppCore getInstance() {
        return instance;
    }

    public void prepare() {
        CategoryStore store = id.co.quavinia.common.AppManager.getCategoryStore();
        if (store.getAllCategories((byte) 0).isEmpty() && store.getAllCategories((byte) 1).isEmpty()) {
            AppManager.getInstance().update();
        }
    }
}
