package com.ss.android.buzz.videopreview;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class PreviewActivityStopHook {

    // Runs the activity's own stop first, then forces a pre-draw pass while the enter-transition
    // optimizer has a context.
    public static void onStop(VideoURLPreviewActivity activity) {
        activity.superOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable ignored) {
            }
        }
    }
}
