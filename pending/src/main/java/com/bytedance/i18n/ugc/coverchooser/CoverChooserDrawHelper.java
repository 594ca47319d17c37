/*
 * Runs a cover-choose activity's own pre-draw work, then under a guard pushes one extra pre-draw
 * pass through its window's view tree observer.
 */
package com.bytedance.i18n.ugc.coverchooser;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class CoverChooserDrawHelper {

    /**
     * 先执行页面自身的逻辑，优化器已初始化时再手动触发一次PreDraw，异常忽略。
     */
    public static void dispatchPreDraw(UgcVECoverChooseActivity activity) {
        activity.runBeforePreDraw();
        // Both must hold: the optimizer's context is set and the device runs API 21 or later;
        // otherwise only runBeforePreDraw runs.
        if (!(EnterTransitionCrashOptimizer.getContext() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable ignored) {
            }
        }
    }
}
