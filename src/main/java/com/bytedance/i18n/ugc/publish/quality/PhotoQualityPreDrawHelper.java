/*
 * Lets UgcPhotoQualityActivity finish stopping through its superclass. Then, on Lollipop or later
 * and only when an optimizer context is set, it dispatches a pre-draw pass on the activity's decor
 * view.
 */
package com.bytedance.i18n.ugc.publish.quality;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class PhotoQualityPreDrawHelper {
    public static void dispatchPreDraw(UgcPhotoQualityActivity activity) {
        // The superclass stop runs before either check, so it happens even when the dispatch is
        // skipped.
        activity.callSuperOnStop();
        Activity host = activity;
        int i = Build.VERSION.SDK_INT;
        // LOLLIPOP is API 21, the same bound the trim helper writes as a literal.
        if (EnterTransitionCrashOptimizer.getContext() != null && i >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                host.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable unused) {
            }
        }
    }
}
