/*
 * Every helper reads the same display metrics through one private lookup; dipToPx multiplies by
 * density, so 10 dip at density 2.0 gives 20.0 px.
 */
package com.bytedance.common.utility;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and density helpers read from the context's display metrics.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float dipToPx(Context context, float dip) {
        // The float comes back unrounded; callers cast or round it themselves.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics(context));
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
