/*
 * Keeps one process-wide instance that creates each named Typeface on first request and caches it
 * in a map. getInstance and getFontName ignore their Context, and getFontName always returns the
 * same constant.
 */
package id.co.quavinia.ui.component;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The typeface of the older version's tabs and buttons, by font name, made once each.
 */
public class TabUtils {

    private static final String FONT_NAME = "sans-serif-medium";
    private static TabUtils instance;

    private final Map<String, Typeface> typefaces = new HashMap<>();

    public static synchronized TabUtils getInstance(Context context) {
        if (instance == null) {
            instance = new TabUtils();
        }
        return instance;
    }

    public static String getFontName(Context context) {
        return FONT_NAME;
    }

    /**
     * Synchronized so that two callers asking for the same name at once cannot both create and
     * store a Typeface.
     */
    public synchronized Typeface getTypeface(String fontName) {
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            typeface = Typeface.create(fontName, Typeface.NORMAL);
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
