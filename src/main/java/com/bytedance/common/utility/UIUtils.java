/*
 * Static view helpers: screen width and dp conversion read the context's display metrics,
 * visibility goes to the UI library, and updateLayout edits the view's layout params in place.
 */
package com.bytedance.common.utility;

import android.content.Context;
import android.util.TypedValue;

/**
 * Small view helpers.
 */
public class UIUtils {
    /**
     * Pixels for dp at the context's density.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float dip2Px(Context context, float dp) {
        // Returns dp times density, unrounded, so 8 dp at density 1.5 gives 12.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void setViewVisibility(android.view.View view, int visibility) {
        com.ss.android.uilib.util.DimenUtils.setViewVisibility(view, visibility);
    }

    /**
     * Sets the view's layout width and height; -3 keeps the current value of either.
     */
    public static void updateLayout(android.view.View view, int width, int height) {
        // With a null view or null params, nothing changes.
        if (view == null) {
            return;
        }
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // With width -3 and height 100, only the height is changed.
        if (width != -3) {
            params.width = width;
        }
        if (height != -3) {
            params.height = height;
        }
        // Setting the params again makes the view request a new layout with the changed sizes.
        view.setLayoutParams(params);
    }
}
