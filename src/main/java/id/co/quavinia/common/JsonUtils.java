package id.co.quavinia.common;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * Helpers of the older version's pages: hiding the soft keyboard of a window.
 */
public class JsonUtils {

    public static void hideKeyboard(IBinder windowToken, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
