/*
 * Registers a receiver on the application context and returns what registerReceiver returns: the
 * current sticky broadcast matching the filter, or null. If registration throws and
 * ReceiverRegisterCrashOptimizer.fixedOpen is on, the call is handed to that optimizer; otherwise
 * the original exception is rethrown.
 */
package com.ss.android.application.app.notify.strategy;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;
import com.ss.android.application.app.core.BaseApplication;

public class ReceiverRegisterHelper {
    public static Intent registerReceiverSafely(BaseApplication app, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            return app.registerReceiver(receiver, filter);
        } catch (Exception e) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                return ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter);
            }
            throw e;
        }
    }
}
