/*
 * Polls battery readings on a handler and pushes them to a static listener. After each message it
 * reposts the same one after the configured interval, so each reading repeats until stopped. The
 * message's what selects which of current, voltage and capacity are read, with -1 in the unread
 * slots. obj must carry the Context. All state is static and shared. release quits the stored
 * thread, notifies the listener and clears the thread, handler and listener.
 */
package com.ss.battery;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

public class BatteryReporter {
    public static AtomicInteger sessionCount = new AtomicInteger(0);
    public static BatteryHandler handler;
    public static BatteryListener listener;
    public static int interval;
    public static HandlerThread thread;

    public static BatteryListener getListener() {
        return listener;
    }

    public static int getInterval() {
        return interval;
    }

    public static class BatteryHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Context context;
            // With no listener, the early return also skips the repost at the end, so clearing the
            // listener ends the polling loop.
            if (getListener() == null) {
                return;
            }
            int what = msg.what;
            context = (Context) msg.obj;
            // what 1 reads current only, 2 voltage only, 3 capacity only, 4 current and voltage,
            // and 5 all three; for example, what 4 calls onBatteryUpdate(current, voltage, -1).
            if (what != 1) {
                switch (what) {
                    case 2:
                        try {
                            getListener().onBatteryUpdate(-1, BatteryUtils.getVoltage(context), -1);
                            break;
                        } catch (NullPointerException unused5) {
                            break;
                        }
                    case 3:
                        try {
                            getListener().onBatteryUpdate(-1, -1, BatteryUtils.getCapacity(context));
                            break;
                        } catch (NullPointerException unused) {
                            break;
                        }
                    case 4:
                        try {
                            getListener().onBatteryUpdate(BatteryUtils.getCurrentNow(context), BatteryUtils.getVoltage(context), -1);
                            break;
                        } catch (NullPointerException unused2) {
                            break;
                        }
                    case 5:
                        try {
                            getListener().onBatteryUpdate(BatteryUtils.getCurrentNow(context), BatteryUtils.getVoltage(context), BatteryUtils.getCapacity(context));
                            break;
                        } catch (NullPointerException unused3) {
                            break;
                        }
                }
            } else {
                try {
                    getListener().onBatteryUpdate(BatteryUtils.getCurrentNow(context), -1, -1);
                } catch (NullPointerException unused4) {
                }
            }
            // Runs for every what, including values outside 1 to 5 that read nothing. The delay is
            // in milliseconds and is 0 while interval is unset.
            sendMessageDelayed(obtainMessage(what, context), (long) getInterval());
        }
    }

    public static void release() {
        // release does nothing while thread is null. Otherwise listener is called before being
        // cleared, so it must be non-null whenever thread is set.
        if (thread != null) {
            thread.quit();
            listener.onRelease();
            thread = null;
            handler = null;
            listener = null;
        }
    }
}
