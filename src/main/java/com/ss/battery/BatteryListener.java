package com.ss.battery;

/**
 * Hears BatteryReporter's readings (-1 for one not read this time) and its release.
 */
public interface BatteryListener {
    void onBatteryUpdate(float currentNow, float voltage, long capacity);

    void onRelease();
}
