/*
 * Runs callSuperOnStop on the permission activity. Then, when EnterTransitionCrashOptimizer has a
 * context and the SDK is Lollipop or later, it dispatches pre-draw on the decor view's tree
 * observer and ignores any throwable.
 */
package com.bytedance.i18n.ugc.publish.permission.ui;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class PermissionActivityTransitionHelper {

    public static void applyEnterTransitionFix(UgcPublishPermissionActivity activity) {
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
