/*
 * Bitrate strategy that applies when any entry in the latency map has a max delay above 5000, and
 * then yields bitrate 2.
 */
package com.ss.android.application.article.video.bitrate;

import com.bytedance.i18n.android.bitrate.model.BitrateStrategy;
import com.bytedance.i18n.android.bitrate.model.LatencyStats;

import java.util.Map;

public class BitrateDurationRule implements BitrateStrategy {
    @Override // com.bytedance.i18n.android.bitrate.model.BitrateStrategy
    public boolean tryApply(Map<String, LatencyStats> map) {
        // An empty map never applies. Delays of 1200 and 5001 apply, while a delay of exactly 5000
        // does not.
        for (LatencyStats latencyStats : map.values()) {
            if (latencyStats.getMaxDelay() > 5000) {
                return true;
            }
        }
        return false;
    }

    @Override // com.bytedance.i18n.android.bitrate.model.BitrateStrategy
    public int getBitrate() {
        return 2;
    }
}
