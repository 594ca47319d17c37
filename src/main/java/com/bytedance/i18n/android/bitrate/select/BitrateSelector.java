/*
 * Picks one bitrate for a video from a provider's list, based on the current network speed.
 * pickBitrate reads the speed once, runs chooseBitrate on the shared INSTANCE, and wraps the pick
 * with that speed and the current time. chooseBitrate tries each selection source in turn through
 * BitrateSelector2 and returns the first non-null result. The static manualResolutionIndex is
 * shared state that is read on every pick.
 */
package com.bytedance.i18n.android.bitrate.select;

import com.bytedance.i18n.android.bitrate.BitrateProvider;
import com.bytedance.i18n.android.bitrate.model.BitRateFullInfo;
import com.bytedance.i18n.android.bitrate.rules.RuleManager;
import com.bytedance.i18n.networkspeed.NetworkSpeedUtil;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.article.video.bitrate.BitrateInfo;
import com.ss.android.application.article.video.bitrate.BitrateListProvider;

import java.util.List;

public final class BitrateSelector {
    public static final BitrateSelector INSTANCE;
    /**
     * Shared mutable state read on every pick; only values above zero count, and only while fit is
     * enabled.
     */
    public static int manualResolutionIndex;

    // Order of preference: manual resolution, automatic selection, rule value, configured maximum.
    private final BitrateInfo chooseBitrate(BitrateListProvider bitrateProvider, long speed) {
        BitrateInfo bitrateInformation = null;
        if (bitrateProvider != null) {
            if (ServiceFactory.getService(BitrateProvider.class).isFitEnabled()) {
                int i = manualResolutionIndex;
                if (i > 0) {
                    bitrateInformation = BitrateSelector2.selectBitRateWithSource(bitrateProvider, i, "resolution_manual", speed);
                }
            }
            if (bitrateInformation != null) {
                return bitrateInformation;
            }
            BitrateInfo selectBitRate = BitrateSelector2.selectBitRate(bitrateProvider, speed);
            if (selectBitRate != null) {
                return selectBitRate;
            }
            // A value of 0, or a provider that is not enabled, skips this step and falls through
            // to the configured maximum.
            int currentValue = RuleManager.getCurrentValue();
            if (ServiceFactory.getService(BitrateProvider.class).isEnabled() && currentValue != 0) {
                selectBitRate = BitrateSelector2.selectBitRateAndReport(bitrateProvider, currentValue, speed);
            }
            if (selectBitRate != null) {
                return selectBitRate;
            }
            return BitrateSelector2.selectBitRateForResolution(bitrateProvider, ServiceFactory.getService(BitrateProvider.class).getMaxBitrate(), speed);
        }
        return null;
    }

    public static final BitRateFullInfo pickBitrate(BitrateListProvider bitrateProvider) {
        // The speed is read once, so the same value drives the choice and is stored in the result.
        long speed = NetworkSpeedUtil.getCurrentSpeed();
        BitrateInfo bitrateInfo = INSTANCE.chooseBitrate(bitrateProvider, speed);
        return new BitRateFullInfo(bitrateInfo, speed, System.currentTimeMillis());
    }

    public final BitrateInfo getLastCandidate(BitrateListProvider bitrateProvider) {
        List<? extends BitrateInfo> bitRates;
        // A null provider, a null list or an empty list each give null; otherwise the last element
        // is returned, so a list of three yields index 2.
        if (bitrateProvider == null || (bitRates = bitrateProvider.getBitrates()) == null || bitRates.isEmpty()) {
            return null;
        }
        List<? extends BitrateInfo> bitRates2 = bitrateProvider.getBitrates();
        return bitRates2.get(bitRates2.size() - 1);
    }

    static {
        BitrateSelector bitrateSelector = new BitrateSelector();
        INSTANCE = bitrateSelector;
    }

}
