/*
 * Stands in for ReceiverRegisterCrashOptimizer of the maker's sysoptimizer library (a native fix
 * that lets a receiver registration go through when the system's registerReceiver throws), which
 * can't be had. Only what the app calls: whether the fix is open, and registering through the
 * context the fix was installed with. The native fix is never installed here, so it is not open,
 * and the app's helpers rethrow the original failure.
 */
package com.bytedance.sysoptimizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class ReceiverRegisterCrashOptimizer {
    private static Context sContext;

    private ReceiverRegisterCrashOptimizer() {
    }

    public static boolean fixedOpen() {
        return sContext != null;
    }

    public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (sContext == null) {
            return null;
        }
        return sContext.registerReceiver(receiver, filter);
    }
}
