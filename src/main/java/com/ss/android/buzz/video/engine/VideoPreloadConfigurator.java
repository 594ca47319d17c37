/*
 * Builds a PreloadConfig from PlayerSettings and the MDL option A/B config in BuzzSettings, hands
 * it to VideoPreloadManager, then attaches a new PlayerDataLoaderListener. The private helper
 * supplies one value, taken from either the network concurrency or PlayerSettings.
 * configurePreload reads all of these settings fresh each time it runs.
 */
package com.ss.android.buzz.video.engine;

import com.ss.android.application.app.core.AppSettings;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.utils.app.AppIntentFactory;
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.videopreload.VideoPreloadManager;
import com.ss.android.videopreload.callback.PreloadConfig;
import com.ss.ttvideoengine.DataLoaderListener;

public final class VideoPreloadConfigurator {
    public static final VideoPreloadConfigurator INSTANCE = new VideoPreloadConfigurator();

    // Falls back to 2 for negative values and caps the result at 4.
    private final int getPreloadConcurrency() {
        // Example: with buffering on and a network concurrency of 6, the result is 4; with
        // buffering off and a duration of -1, it is 2; values of 0 or 3 pass through unchanged,
        // because only negative values are replaced.
        PlayerSettings videoSettings = ServiceFactory.getService(PlayerSettings.class);
        int maxConcurrentTaskCount = videoSettings.isBuffering() ? AppIntentFactory.getNetworkConcurrency() : videoSettings.getDuration();
        if (maxConcurrentTaskCount < 0) {
            maxConcurrentTaskCount = 2;
        }
        return maxConcurrentTaskCount > 4 ? 4 : maxConcurrentTaskCount;
    }

    public final void configurePreload() {
        PlayerSettings videoSettings = ServiceFactory.getService(PlayerSettings.class);
        // Read once per call, so every field below comes from the same option config object.
        AppSettings.MdlOptionConfig mdlOptionConfig = BuzzSettings.INSTANCE.getMdlOptionAbConfig().value();
        PreloadConfig config = new PreloadConfig();
        config.setMaxCacheSize((long) videoSettings.getBitrate());
        config.setEnableCache(mdlOptionConfig.mdlEnableExtendDns);
        config.setEnabled(mdlOptionConfig.mdlEnableSocketResume);
        config.setPreloadDuration(mdlOptionConfig.mdlEnableSocketIdleTimeout);
        config.setPreloadOnWifi(mdlOptionConfig.mdlEnableHttpDns);
        config.setPreloadStartSize(mdlOptionConfig.mdlMainDnsType);
        config.setPreloadEndSize(mdlOptionConfig.mdlBackupDnsType);
        config.setSegmentSize(mdlOptionConfig.mdlMainDnsDelayedUseBackupTime);
        config.setMaxBitrate(mdlOptionConfig.mdlTryCount);
        config.setPreloadMode(mdlOptionConfig.mdlPreloadStrategy);
        config.setResolutionLevel(mdlOptionConfig.mdlCheckSumLevel);
        config.setBufferSize(mdlOptionConfig.mdlPreloadWaitListType);
        config.setTimeoutMs(mdlOptionConfig.mdlEnablePerConnect);
        config.setMinBitrate(mdlOptionConfig.mdlPreConnectNum);
        config.setPrefetchCount(mdlOptionConfig.mdlProtocolEnable);
        config.setMaxRetryInterval(mdlOptionConfig.mdlEnableBenchmarkIO);
        config.setConnectTimeout(mdlOptionConfig.mdlSpeedCoefficientValue);
        config.setReadTimeout(mdlOptionConfig.mdlEncryptVersion);
        config.setQualityLevel(mdlOptionConfig.mdlHeartBeatInterval);
        config.setCacheLevel(mdlOptionConfig.mdlMaxIpCount);
        config.setDecodeLevel(mdlOptionConfig.mdlEnableIpBucket);
        // Evaluated during this call, so the current buffering state decides which source the
        // value comes from.
        config.setRetryCount(INSTANCE.getPreloadConcurrency());
        // Both task limits are fixed at 10 regardless of settings, unlike the other fields.
        config.setMaxConcurrentTasks(10);
        config.setMaxConcurrentDownloads(10);
        VideoPreloadManager.INSTANCE.configure(config);
        // Attached after configure. Each call creates a fresh listener with no fields, so repeated
        // configuration loses nothing by creating another.
        VideoPreloadManager.INSTANCE.setLoaderListener((DataLoaderListener) new PlayerDataLoaderListener());
    }
}
