/*
 * Stands in for FdSanFatalSwitch of the maker's sysoptimizer library (a native switch that makes
 * Android Q's fd sanitizer fatal), which can't be had. Only what the app calls; the switch stays
 * off here.
 */
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class FdSanFatalSwitch {
    private FdSanFatalSwitch() {
    }

    public static void openAndroidQFdsan(Context context) {
    }
}
