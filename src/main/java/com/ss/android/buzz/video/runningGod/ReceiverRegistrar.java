/*
 * Registers a broadcast receiver on the application, falling back to a crash-optimizer
 * registration when the normal call throws and that fallback is switched on.
 */
package com.ss.android.buzz.video.runningGod;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;
import com.ss.android.application.app.core.BaseApplication;

public class ReceiverRegistrar {

    public static Intent registerReceiverSafely(BaseApplication application, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            return application.registerReceiver(receiver, filter);
        } catch (Exception e) {
            // When fixedOpen() is false the original exception is rethrown unchanged, so callers
            // see the same failure as a direct registerReceiver call.
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                return ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter);
            }

            throw e;
        }
    }
}
