/*
 * Registers a broadcast receiver on the given context; if that throws, the registration is handed
 * to ReceiverRegisterCrashOptimizer when its fixedOpen() switch is on, and otherwise the same
 * exception is rethrown to the caller.
 */
package com.bytedance.ug.sdk.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;

public class ReceiverRegistrar {
    public static Intent registerReceiverSafely(
            Context context, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            return context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                return ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter);
            }
            throw e;
        }
    }
}
