package com.bytedance.sdk.account.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * The account SDK's toast: a shows the text for the given Toast duration.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void a(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
