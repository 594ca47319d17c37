/*
 * Supplies the tab categories for section 0 from the shared category store and turns them into a
 * title array. The Context arguments are not read.
 */
package id.co.quavinia.ui.component;

import android.content.Context;

import java.util.List;

import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.Category;

/**
 * The tabs of the article list pages: the article section's chosen categories, and their titles.
 */
public class TabHelper {

    private static TabHelper instance;

    public static synchronized TabHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TabHelper();
        }
        return instance;
    }

    public static List<Category> getCategories(Context context) {
        return AppManager.getCategoryStore().getCategories((byte) 0);
    }

    public String[] getTitles(List<Category> categories) {
        // The array matches the list in size and order, so title i names categories.get(i), and an
        // empty list gives an empty array.
        String[] titles = new String[categories.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = categories.get(i).getName();
        }
        return titles;
    }
}
