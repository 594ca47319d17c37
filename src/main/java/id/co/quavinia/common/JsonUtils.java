package id.co.quavinia.common;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import id.co.quavinia.db.PushHandler;
import id.co.quavinia.ui.badge.BadgeNotifier;

/**
 * Helpers of the older version's pages: hiding the soft keyboard of a window, and the launcher
 * badge counted from the kept pushes.
 */
public class JsonUtils {

    public static void hideKeyboard(IBinder windowToken, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /** Counts the kept pushes, saves that count and shows it on the launcher icon. */
    public static void updateBadge(Context context) {
        PushHandler push = new PushHandler(context);
        push.open();
        int count = push.getCount();
        push.close();
        AppManager.getPreferences().setBadgeCount(count);
        BadgeNotifier.showBadge(context, count);
    }

    /** A tablet: the screen's smallest width is 600dp or more. */
    public static boolean isTablet() {
        return android.content.res.Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The screen's size class: 1 small, 2 normal, 3 large, 4 extra large. */
    public static int getScreenSize(Context context) {
        return context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The value of key, or the default when the object lacks it or it is null. */
    public static Object getValue(org.json.JSONObject json, String key, Object defaultValue) {
        Object value = json == null ? null : json.opt(key);
        return value == null || value == org.json.JSONObject.NULL ? defaultValue : value;
    }

    /** The object under key, or an empty one. */
    public static org.json.JSONObject getObject(org.json.JSONObject json, String key) {
        org.json.JSONObject value = json == null ? null : json.optJSONObject(key);
        return value != null ? value : new org.json.JSONObject();
    }

    /** The text as a JSON object, or null when it is none. */
    public static org.json.JSONObject parse(String text) {
        try {
            return text == null ? null : new org.json.JSONObject(text);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** The network: 0 none or other, 1 Wi-Fi, 2 mobile. */
    public static int getConnectionType(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return 0;
        }
        return network.getType() == android.net.ConnectivityManager.TYPE_WIFI ? 1
                : network.getType() == android.net.ConnectivityManager.TYPE_MOBILE ? 2 : 0;
    }
}
