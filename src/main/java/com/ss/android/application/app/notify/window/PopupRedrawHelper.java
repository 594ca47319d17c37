/*
 * Completes NotifyPopupWindowActivity's onStop by first running the real super.onStop. Then, when
 * EnterTransitionCrashOptimizer has a context and the API level is 21 or higher, it dispatches a
 * pre-draw pass on the decor view and ignores any throwable.
 */
package com.ss.android.application.app.notify.window;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class PopupRedrawHelper {
    public static void forceRedraw(NotifyPopupWindowActivity activity) {
        activity.callSuperOnStop();
        // Flush pending pre-draw listeners once the activity has stopped.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable e) {
            }
        }
    }
}
