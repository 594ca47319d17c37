package com.ss.android.football.matchschedule;

import android.os.Build;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class MatchScheduleTransitionFix {
    // Forces a pre-draw pass on the decor view while the enter-transition optimizer has a context.
    public static void fixEnterTransitionCrash(FootballMatchScheduleActivity activity) {
        // The activity's own stop logic runs first, so the forced pre-draw below always follows
        // it.
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any failure from the forced pre-draw is swallowed, so this setup never throws
                // here.
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver()
                            .dispatchOnPreDraw();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
