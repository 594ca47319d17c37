/*
 * Runs the activity's callSuperOnStop before anything else. When EnterTransitionCrashOptimizer has
 * no context it stops there; otherwise, on API 21 and later, it dispatches pre-draw on the decor
 * view's ViewTreeObserver.
 */
package com.ss.android.buzz.privacy.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class PrivacyCommentFilterActivityHelper {
    public static void dispatchPreDraw(PrivacyCommentFilterActivity activity) {
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() == null) {
            return;
        }
        final Activity hostActivity = (Activity) activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Errors from getWindow, getDecorView or the pre-draw listeners are caught as
            // Throwable and dropped, so they never reach the caller.
            try {
                Window window = hostActivity.getWindow();
                View decorView = window.getDecorView();
                ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
                viewTreeObserver.dispatchOnPreDraw();
            } catch (Throwable ignore) {
            }
        }
    }
}
