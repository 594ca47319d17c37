package id.co.quavinia.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Page helpers: whether a page still shows, and short messages to the reader.
 */
public class UiUtil {

    public static boolean isActive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void showSuccessMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
