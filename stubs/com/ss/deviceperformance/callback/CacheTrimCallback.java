/*
 * Stands in for the device performance test SDK's cache-trim callback (com.ss.deviceperformance),
 * an outside device-benchmark engine that can't be had.
 */
package com.ss.deviceperformance.callback;

public interface CacheTrimCallback {
    void onTrigger();
}
