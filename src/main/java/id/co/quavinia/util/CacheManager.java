package id.co.quavinia.util;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.model.content.JContentItem;

/**
 * The articles the start loaded for the main page (the first category's), kept while the app
 * runs; the exit dialog clears them.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    private final List<JContentItem> items = new ArrayList<>();

    public static CacheManager getInstance() {
        return instance;
    }

    public synchronized List<JContentItem> getItems() {
        return new ArrayList<>(items);
    }

    public synchronized void setItems(List<JContentItem> loaded) {
        items.clear();
        items.addAll(loaded);
    }

    public synchronized void clear() {
        items.clear();
    }

    /** The category's name, "" when it is not known. */
    public String getCategoryTitle(int categoryId) {
        return AppManager.getCategoryStore().getCategoryName(categoryId);
    }
}
