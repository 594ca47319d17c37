/*
 * Stands in for the splash activity's onStop body: it runs the real super.onStop first, then
 * forces a pre-draw pass on the decor view when EnterTransitionCrashOptimizer has a context and
 * the device is Lollipop or newer, ignoring any error.
 */
package com.ss.android.application.app.splash;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class SplashActivityHelper {

    public static void dispatchPreDraw(SplashAdActivity splashAdActivity) {
        splashAdActivity.callSuperOnStop();
        if (!(EnterTransitionCrashOptimizer.getContext() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
            try {
                splashAdActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable th) {
                // failures while dispatching pre-draw are ignored
            }
        }
    }
}
