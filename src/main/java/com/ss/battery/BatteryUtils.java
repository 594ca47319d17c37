/*
 * Reads battery current, voltage and capacity. Current and capacity come from a lazily cached
 * BatteryManager. Voltage comes from the sticky battery-changed broadcast, fetched without a
 * receiver.
 */
package com.ss.battery;

import android.content.Context;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

public class BatteryUtils {
    public static BatteryManager batteryManager;
    public static IntentFilter batteryChangedFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");

    public static float getCurrentNow(Context context) {
        // Property 2 is BatteryManager's current-now value in microamperes; dividing by 1000 gives
        // milliamperes, so 1500000 becomes 1500.0.
        return ((float) BatteryUtils.getBatteryManager(context).getLongProperty(2)) / 1000.0f;
    }

    public static long getCapacity(Context context) {
        // Property 4 is the remaining capacity as a percentage, returned unscaled.
        return BatteryUtils.getBatteryManager(context).getLongProperty(4);
    }

    public static float getVoltage(Context context) {
        // The voltage extra is in millivolts, so 3850 becomes 3.85. A missing extra gives -1,
        // which becomes -0.001.
        return ((float) SafeReceiverRegistrar.registerReceiverSafely(context, null, new IntentFilter("android.intent.action.BATTERY_CHANGED")).getIntExtra("voltage", -1)) / 1000.0f;
    }

    /**
     * Below Lollipop this returns null and caches nothing, so the getters above then throw a
     * NullPointerException.
     */
    public static BatteryManager getBatteryManager(Context context) {
        if (batteryManager == null) {
            synchronized (BatteryUtils.class) {
                if (batteryManager == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        batteryManager = (BatteryManager) context.getSystemService("batterymanager");
                    } else {
                        return null;
                    }
                }
            }
        }
        return batteryManager;
    }
}
