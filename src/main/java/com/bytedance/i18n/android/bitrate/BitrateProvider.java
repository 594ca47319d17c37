/*
 * Supplies the bitrate rules, the gear config, the start bitrate ceiling and the feature flags
 * used for bitrate choice.
 */
package com.bytedance.i18n.android.bitrate;

import com.bytedance.i18n.android.bitrate.model.AdaptiveGearConfig;
import com.bytedance.i18n.android.bitrate.model.BitrateEventConfig;

public interface BitrateProvider {
    BitrateEventConfig getRules();

    AdaptiveGearConfig getConfig();

    /**
     * The highest bitrate videos may start at.
     */
    int getMaxBitrate();

    boolean isEnabled();

    boolean isFitEnabled();
}
