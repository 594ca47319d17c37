/*
 * Runs the trim activity's superclass stop first. Then, on API 21 or later and when
 * EnterTransitionCrashOptimizer has a context, it forces a pre-draw pass on the window's decor
 * view.
 */
package com.bytedance.i18n.ugc.videotrim.impl;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class VideoTrimPreDrawHelper {
    public static void dispatchPreDraw(VideoTrimActivity video) {
        VideoTrimActivity activity = video;
        activity.callSuperOnStop();
        int i = Build.VERSION.SDK_INT;
        if (EnterTransitionCrashOptimizer.getContext() != null && i >= 21) {
            try {
                // Any throwable from the dispatch is dropped, so the stop still completes
                // normally.
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable unused) {
            }
        }
    }
}
