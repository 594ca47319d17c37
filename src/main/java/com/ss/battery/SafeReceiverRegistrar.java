/*
 * Registers a receiver through the Context. If that throws, it uses ReceiverRegisterCrashOptimizer
 * when its fixedOpen switch is on, and otherwise rethrows the original exception.
 */
package com.ss.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;

public class SafeReceiverRegistrar {

    /**
     * With a null receiver, the returned Intent is the current sticky broadcast matching the
     * filter; BatteryUtils reads voltage this way.
     */
    public static Intent registerReceiverSafely(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        try {
            return context.registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception e) {
            boolean fixedOpen = ReceiverRegisterCrashOptimizer.fixedOpen();
            if (!fixedOpen) {
                throw e;
            }
            return ReceiverRegisterCrashOptimizer.registerReceiver(broadcastReceiver, intentFilter);
        }
    }
}
