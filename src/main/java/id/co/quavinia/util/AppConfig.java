package id.co.quavinia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import id.co.quavinia.common.JsonUtils;
import id.co.quavinia.ui.activity.ArticlePagerDetailActivity;

/**
 * Page helpers under the name the article list pager uses, and the list that a detail page
 * reports back to.
 */
public class AppConfig {

    private static ArticlePagerDetailActivity.DetailCallback detailCallback;

    /** The device's id (Android's id of the app on this device). */
    public static String getDeviceId(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /** A screen of 600dp or more on its short side takes more columns. */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The list that opens a detail page hears from it through this callback. */
    public static void setDetailCallback(ArticlePagerDetailActivity.DetailCallback callback) {
        detailCallback = callback;
    }

    public static ArticlePagerDetailActivity.DetailCallback getDetailCallback() {
        return detailCallback;
    }

    public static void hideKeyboard(IBinder windowToken, Context context) {
        JsonUtils.hideKeyboard(windowToken, context);
    }

    public static void showKeyboard(View view, Context context) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** A debuggable build logs the server's answers. */
    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
