/*
 * Hands out one shared instance that maps a category id onto six fixed colours; the context
 * argument is not used.
 */
package id.co.quavinia.ui.component;

import android.content.Context;

import id.co.quavinia.common.AppManager;

/**
 * The colour of each category's tabs, from a fixed palette by the category's id.
 */
public class CategoryColors {

    private static final int[] PALETTE = {0xFF3F51B5, 0xFFE91E63, 0xFF009688, 0xFFFF9800, 0xFF795548, 0xFF607D8B};
    private static CategoryColors instance;

    public static synchronized CategoryColors getInstance(Context context) {
        if (instance == null) {
            instance = new CategoryColors();
        }
        return instance;
    }

    public static int getSelectedCategory(Context context) {
        return AppManager.getPreferences().getCategoryId();
    }

    public int getColor(int categoryId) {
        // The absolute id modulo the palette size picks the colour, so ids 1 and 7 share a colour,
        // and -3 gets the same colour as 3.
        return PALETTE[Math.abs(categoryId) % PALETTE.length];
    }
}
