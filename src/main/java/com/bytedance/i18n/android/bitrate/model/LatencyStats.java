/*
 * Records start and end times and reports the latency spikes seen.
 */
package com.bytedance.i18n.android.bitrate.model;

public interface LatencyStats {
    long getMaxDelay();

    void markEnd(long timeMs);

    int getSpikeCount();

    void markStart(long timeMs);
}
