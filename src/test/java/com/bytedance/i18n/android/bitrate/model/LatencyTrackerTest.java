/*
 * Checks that LatencyTracker counts a start-to-end interval as a spike only when it is longer than
 * its static threshold, and keeps the longest. An end with no start open is ignored.
 */
package com.bytedance.i18n.android.bitrate.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LatencyTrackerTest {

    @Test
    public void intervalsLongerThanThresholdCountAsSpikesAndKeepTheMax() {
        LatencyTracker tracker = new LatencyTracker("play");
        int threshold = LatencyTracker.thresholdMs;
        // An interval of exactly the threshold does not count, while threshold + 50 and threshold
        // + 1 do. That gives two spikes and a max of threshold + 50.
        long[][] intervals = {{1000, 1000 + threshold}, {2000, 2000 + threshold + 50}, {3000, 3000 + threshold + 1}};
        for (long[] interval : intervals) {
            tracker.markStart(interval[0]);
            tracker.markEnd(interval[1]);
        }
        assertEquals(2, tracker.getSpikeCount());
        assertEquals(threshold + 50, tracker.getMaxDelay());
    }

    @Test
    public void endWithoutOpenStartIsIgnored() {
        LatencyTracker tracker = new LatencyTracker("play");
        tracker.markEnd(5000);
        tracker.markStart(1000);
        tracker.markEnd(5000);
        // The end at 5000 before any start and the end at 9000 after a closed interval are both
        // ignored, so the max stays 5000 - 1000 = 4000.
        tracker.markEnd(9000);
        assertEquals(1, tracker.getSpikeCount());
        assertEquals(4000, tracker.getMaxDelay());
    }
}
