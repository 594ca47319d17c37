/*
 * Counts latency spikes between paired markStart and markEnd calls and keeps the largest spike
 * seen.
 */
package com.bytedance.i18n.android.bitrate.model;

public class LatencyTracker implements LatencyStats {
    public long maxDelay;
    public long startTimeMs;
    public int spikeCount = 0;
    /**
     * The threshold is static, so changing it affects every tracker.
     */
    public static int thresholdMs = 100;
    public String key;

    @Override // com.bytedance.i18n.android.bitrate.model.LatencyStats
    public void markEnd(long timeMs) {
        // A start time of 0 means no open interval, so a markEnd without a prior markStart is
        // ignored, and so is a start stamped exactly 0.
        if (this.startTimeMs > 0) {
            // Only intervals strictly longer than the threshold count. Start 1000 and end 1150
            // give 150, a spike with maxDelay 150; end 1080 gives 80, which is not counted.
            if (timeMs - this.startTimeMs > ((long) thresholdMs)) {
                this.maxDelay = Math.max(timeMs - this.startTimeMs, this.maxDelay);
                this.spikeCount++;
            }
            // Clearing the start closes the interval, so a repeated markEnd does not count the
            // same interval twice.
            this.startTimeMs = 0;
        }
    }

    @Override // com.bytedance.i18n.android.bitrate.model.LatencyStats
    public long getMaxDelay() {
        return this.maxDelay;
    }

    @Override // com.bytedance.i18n.android.bitrate.model.LatencyStats
    public int getSpikeCount() {
        return this.spikeCount;
    }

    @Override // com.bytedance.i18n.android.bitrate.model.LatencyStats
    public void markStart(long timeMs) {
        this.startTimeMs = timeMs;
    }

    public LatencyTracker(String key) {
        this.key = key;
    }
}
