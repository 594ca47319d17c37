/*
 * Bitrate strategy that applies when any latency entry's spike count reaches the threshold passed
 * to the constructor, and then yields bitrate 1.
 */
package com.ss.android.application.article.video.bitrate;

import com.bytedance.i18n.android.bitrate.model.BitrateStrategy;
import com.bytedance.i18n.android.bitrate.model.LatencyStats;

import java.util.Map;

public class BitrateMinimumRule implements BitrateStrategy {
    public int minBitrate;

    public BitrateMinimumRule(int minBitrate) {
        this.minBitrate = minBitrate;
    }

    @Override // com.bytedance.i18n.android.bitrate.model.BitrateStrategy
    public boolean tryApply(Map<String, LatencyStats> map) {
        for (LatencyStats latencyStats : map.values()) {
            // The threshold is inclusive. With minBitrate 3, spike counts 1 and 3 apply, counts 1
            // and 2 do not, and an empty map never applies.
            if (latencyStats.getSpikeCount() >= this.minBitrate) {
                return true;
            }
        }
        return false;
    }

    @Override // com.bytedance.i18n.android.bitrate.model.BitrateStrategy
    public int getBitrate() {
        return 1;
    }
}
