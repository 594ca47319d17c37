package com.ss.android.buzz.pushsetting;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

/**
 * Helper class for BuzzPushSettingActivity
 */
public class PushSettingActivityHelper {


    /**
     * Calls the base onStop() first and always, so it still runs when the pre-draw step is
     * skipped or fails.
     */
    public static void applyEnterTransitionWorkaround(BuzzPushSettingActivity activity) {
        activity.callSuperOnStop();

        // The pre-draw step runs only when EnterTransitionCrashOptimizer has a context and the
        // device is on API 21 or later.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity que = (Activity) activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // Any Throwable from the pre-draw pass is swallowed, so it never escapes
                    // onStop.
                    que.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable throwable) {
                    // ignore
                }
            }
        }
    }

}
