package com.bytedance.i18n.android.bitrate.model;

import java.util.Map;

public interface BitrateStrategy {
    /**
     * Decides from latency stats keyed by string. getBitrate supplies the bitrate target.
     */
    boolean tryApply(Map<String, LatencyStats> stats);

    int getBitrate();
}
