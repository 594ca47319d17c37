package com.bytedance.i18n.android.bitrate.model;

import java.util.Map;

public interface BitrateStrategy {
    /**
     * Decides from latency stats keyed by string. getTargetBitrate supplies the bitrate target.
     */
    boolean evaluate(Map<String, LatencyStats> stats);

    int getTargetBitrate();
}
