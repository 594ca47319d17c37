/*
 * Writes one debug line under a fixed tag: "tag method: message".
 */
package com.bytedance.ad.symphony.util;

import android.util.Log;

public class AdLog {

    public static void log(String tag, String method, String message) {
        Log.d("AdSymphony", tag + " " + method + ": " + message);
    }
}
