/*
 * Registers a broadcast receiver on the given context. If that throws, it falls back to
 * ReceiverRegisterCrashOptimizer's registration when that fix is switched on.
 */
package com.ss.android.buzz.login.smsretriever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;

/**
 * 对registerReceiver进行安全替代
 */
public class ReceiverRegistrar {
    public static Intent registerReceiverSafely(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter intentFilter){
        try{
           return context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                return ReceiverRegisterCrashOptimizer.registerReceiver(receiver, intentFilter);
            } else {
                // With the fix off, the original exception reaches the caller unchanged.
                throw e;
            }
        }
    }

}
