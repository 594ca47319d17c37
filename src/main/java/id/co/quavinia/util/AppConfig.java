package id.co.quavinia.util;

import android.content.Context;
import android.os.IBinder;

import id.co.quavinia.common.JsonUtils;

/**
 * Page helpers under the name the article list pager uses.
 */
public class AppConfig {

    public static void hideKeyboard(IBinder windowToken, Context context) {
        JsonUtils.hideKeyboard(windowToken, context);
    }
}
