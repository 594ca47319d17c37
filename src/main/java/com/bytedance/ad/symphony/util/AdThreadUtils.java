package com.bytedance.ad.symphony.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The two threads of the ad SDK: the UI thread, where ad views are made, and the SDK's own ad
 * thread, where load results are handled.
 */
public class AdThreadUtils {
    private static final Handler UI = new Handler(Looper.getMainLooper());
    private static volatile Handler adHandler;

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI.post(runnable);
        }
    }

    public static Handler getAdHandler() {
        if (adHandler == null) {
            synchronized (AdThreadUtils.class) {
                if (adHandler == null) {
                    HandlerThread thread = new HandlerThread("ad-symphony");
                    thread.start();
                    adHandler = new Handler(thread.getLooper());
                }
            }
        }
        return adHandler;
    }
}
