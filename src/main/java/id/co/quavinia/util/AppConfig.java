package id.co.quavinia.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import id.co.quavinia.common.JsonUtils;

/**
 * Page helpers under the name the article list pager uses.
 */
public class AppConfig {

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
