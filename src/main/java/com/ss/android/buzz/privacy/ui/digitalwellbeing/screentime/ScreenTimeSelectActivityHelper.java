/*
 * Calls the activity's callSuperOnStop first. Then, only with a non-null
 * EnterTransitionCrashOptimizer context and on API 21 or later, it runs the decor view's pre-draw
 * listeners immediately.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class ScreenTimeSelectActivityHelper {
    public static void dispatchPreDraw(ScreenTimeSelectActivity activity){
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() == null) {
            return;
        }
        final Activity hostActivity = (Activity) activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any Throwable raised while reaching the decor view or running its listeners is
            // swallowed, so the method returns normally.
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
