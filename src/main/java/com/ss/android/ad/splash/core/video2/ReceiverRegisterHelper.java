/*
 * Registers a broadcast receiver through the given Context. If that call throws, it falls back to
 * another registrar, but only when that registrar's switch is on.
 */
package com.ss.android.ad.splash.core.video2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;

public class ReceiverRegisterHelper {

    public static Intent registerReceiverSafely(Context context, BroadcastReceiver receiver,
            IntentFilter filter) {
        try {
            return context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            // When fixedOpen() is false, the original exception is rethrown unchanged.
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                return ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter);
            }
            throw e;
        }
    }
}
