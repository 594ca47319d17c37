/*
 * Stands in for EnterTransitionCrashOptimizer of the maker's sysoptimizer library (a native fix for
 * crashes in activity enter transitions), which can't be had. Only what the app calls: the context
 * the fix was installed with. The native fix is never installed here, so there is no context and
 * the app's helpers skip their forced pre-draw pass.
 */
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class EnterTransitionCrashOptimizer {
    private static Context sContext;

    private EnterTransitionCrashOptimizer() {
    }

    public static Context getContext() {
        return sContext;
    }
}
