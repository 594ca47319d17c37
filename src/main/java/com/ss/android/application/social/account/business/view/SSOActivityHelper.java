/*
 * Stops SSOActivity by calling dismissLoading, which runs the superclass onStop and hides the
 * dialog. Then, on Lollipop or newer and only when EnterTransitionCrashOptimizer has a context, it
 * forces a pre-draw pass and ignores any errors.
 */
package com.ss.android.application.social.account.business.view;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class SSOActivityHelper {
    public static void dismissAndRedraw(SSOActivity activity) {
        activity.dismissLoading();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable e) {

                }
            }
        }
    }
}
