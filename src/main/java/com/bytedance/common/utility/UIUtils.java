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
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void setViewVisibility(android.view.View view, int visibility) {
        com.ss.android.uilib.util.DimenUtils.setViewVisibility(view, visibility);
    }
}
