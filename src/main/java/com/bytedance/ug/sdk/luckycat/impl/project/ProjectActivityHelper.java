package com.bytedance.ug.sdk.luckycat.impl.project;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class ProjectActivityHelper {

    // Runs the activity's super.onStop() and, while the transition crash optimizer is active,
    // forces a pre-draw pass on the decor view.
    public static void flushPreDraw(ProjectActivity projectActivity) {
        projectActivity.onStopInternal();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity activity = (Activity) projectActivity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable e) {
                }
            }
        }
    }
}
