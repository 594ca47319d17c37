/*
 * Registers a broadcast receiver on the given context and returns the sticky Intent from
 * registration, if any. If the platform call throws and ReceiverRegisterCrashOptimizer.fixedOpen()
 * is true, registration is retried through that class without the context; otherwise the original
 * exception reaches the caller.
 */
package com.bytedance.ug.sdk.luckycat.impl.timing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;

public class ReceiverRegistrar {
    public static Intent registerReceiverSafely(Context context, BroadcastReceiver receiver,
                                                IntentFilter intentFilter) {
        Intent intent;
        try {
            intent = context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                intent = ReceiverRegisterCrashOptimizer.registerReceiver(receiver, intentFilter);
            } else {
                throw e;
            }
        }
        return intent;
    }
}
