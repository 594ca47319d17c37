package com.bytedance.ug.sdk.luckycat.utils;

import android.content.Context;
import android.view.View;

/**
 * Small view helpers for LuckyCat's pages.
 */
public class ViewUtils {
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The status bar's height in pixels from the system dimension; 0 when it has none.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
