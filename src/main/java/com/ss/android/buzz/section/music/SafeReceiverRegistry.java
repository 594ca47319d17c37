/*
 * Registers a broadcast receiver on the application; if that throws and the crash optimizer's
 * fixedOpen switch is on, registration is retried through the optimizer and its result returned,
 * otherwise the original exception is rethrown unchanged.
 */
package com.ss.android.buzz.section.music;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;

public class SafeReceiverRegistry {
    public static Intent registerReceiverSafely(Application application, BroadcastReceiver receiver, IntentFilter intentFilter) {
        try {
            return application.registerReceiver(receiver, intentFilter);
        } catch (Exception ex) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen())
                return ReceiverRegisterCrashOptimizer.registerReceiver(receiver, intentFilter);
            throw ex;
        }
    }
}
