package com.ss.android.uilib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public class DimenUtils {

    /**
     * True when the user's display-size setting has moved the density away from the device's
     * own, which would make the pages' dp sizes come out larger or smaller than designed.
     */
    /**
     * Sets a view's visibility when it has another one; a null view is skipped.
     */
    public static void setViewVisibility(android.view.View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The app's dialogs' builder over the given page.
     */
    public static int generateViewId() {
        return android.view.View.generateViewId();
    }

    public static androidx.appcompat.app.AlertDialog.Builder createDialogBuilder(Context context) {
        return new androidx.appcompat.app.AlertDialog.Builder(context);
    }

    public static androidx.appcompat.app.AlertDialog.Builder createAlertBuilder(Context context) {
        return createDialogBuilder(context);
    }

    public static void showToast(Context context, CharSequence text) {
        if (context != null) {
            android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean needsAdjustment(Context context) {
        int stable = DisplayMetrics.DENSITY_DEVICE_STABLE;
        return stable > 0 && context.getResources().getConfiguration().densityDpi != stable;
    }

    /**
     * Puts the activity's resources back on the device's own density; must run before any view
     * is inflated.
     */
    public static void applyAdjustment(Activity activity) {
        int stable = DisplayMetrics.DENSITY_DEVICE_STABLE;
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        configuration.densityDpi = stable;
        metrics.densityDpi = stable;
        metrics.density = stable / (float) DisplayMetrics.DENSITY_DEFAULT;
        metrics.scaledDensity = metrics.density * configuration.fontScale;
        resources.updateConfiguration(configuration, metrics);
    }

    /**
     * The screen's width against the 360dp one the sizes are drawn for: 1 on such a screen.
     */
    public static float getScreenScale(Context context) {
        return context.getResources().getConfiguration().screenWidthDp / 360f;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Text size in pixels for sp, following the user's font scale.
     */
    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Pixels for dp at the context's density.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static float dipToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static float dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dpFloatToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Pixels for dp at the device's density, for callers without a context.
     */
    public static float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * dpToPx under the draft rows' name.
     */
    public static float toPx(int dp) {
        return dpToPx(dp);
    }

    /**
     * The widest a name may be drawn when its view sets no width of its own: the screen's width.
     */
    public static int getDefaultPixelSize(Context context) {
        return getScreenWidth(context);
    }

    /**
     * The system status bar's height in px, 0 where the system declares none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The system navigation bar's height in px, 0 where the system declares none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setTextAppearance(Context context, TextView textView, int styleRes) {
        if (textView != null) {
            TextViewCompat.setTextAppearance(textView, styleRes);
        }
    }

    /**
     * The distance between two points.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Sets the view's visibility when it differs; a null view is ignored.
     */
    public static void setVisibility(android.view.View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * setVisibility under the name the dislike rows call.
     */
    public static void updateVisibility(android.view.View view, int visibility) {
        setVisibility(view, visibility);
    }

    /**
     * Sets the view's background to a drawable resource; a null view is ignored.
     */
    public static void setBackgroundRes(android.view.View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * Sets the view's margins in pixels when its layout params take margins; a null view is ignored.
     */
    public static void setMargins(android.view.View view, int left, int top, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            ((android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Gives the text view the text appearance of the style; a null view is ignored.
     */
    public static void applyTextAppearance(Context context, android.widget.TextView textView, int styleRes) {
        if (textView != null) {
            androidx.core.widget.TextViewCompat.setTextAppearance(textView, styleRes);
        }
    }

    /**
     * A drawable of the app's resources, without a theme (the dialog kit's backgrounds).
     */
    public static android.graphics.drawable.Drawable getDrawable(Resources resources, int resId) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(resources, resId, null);
    }
}
