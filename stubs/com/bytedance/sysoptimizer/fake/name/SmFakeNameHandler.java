/*
 * Stands in for SmFakeNameHandler of the maker's sysoptimizer library (a native hook on the
 * system's service manager), which can't be had. Only what the app calls; no hook is installed.
 */
package com.bytedance.sysoptimizer.fake.name;

import android.content.Context;

public final class SmFakeNameHandler {
    private SmFakeNameHandler() {
    }

    public static void start(Context context) {
    }
}
