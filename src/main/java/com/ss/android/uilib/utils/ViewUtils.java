package com.ss.android.uilib.utils;

import android.content.Context;
import android.view.View;

/**
 * Small view helpers: sizes in dp, and visibility of a view that may be absent.
 */
public class ViewUtils {

    public static float dp2px(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Does nothing for a null view.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
