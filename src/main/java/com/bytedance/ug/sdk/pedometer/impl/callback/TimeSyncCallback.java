/*
 * Told that a server time request has finished; TimeSync calls it on success and on failure alike.
 */
package com.bytedance.ug.sdk.pedometer.impl.callback;

public interface TimeSyncCallback {
    void onTimeUpdated();
}
