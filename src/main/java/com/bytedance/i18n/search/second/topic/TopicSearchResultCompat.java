/*
 * Runs the activity's real onStop through callSuperOnStop first. Then, only when
 * EnterTransitionCrashOptimizer has a context and the device runs Lollipop or later, it forces a
 * pre-draw dispatch on the window's decor view and swallows any Throwable that raises.
 */
package com.bytedance.i18n.search.second.topic;

import android.app.Activity;
import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class TopicSearchResultCompat {
    public static void onActivityStop(TopicSearchResultActivity topicSearchResultActivity) {
        topicSearchResultActivity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity activity = (Activity) topicSearchResultActivity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable unused) {
                }
            }
        }
    }
}
