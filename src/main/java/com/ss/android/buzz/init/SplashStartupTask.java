/*
 * Runs startup work in order: user data init, the FeatureLifecycle initialization such as
 * AppInitTask's onUnload, then video bitrate setup and a network listener. The maximum bitrate
 * from BitrateProvider becomes the startup bitrate, the stall time feeds BitrateMinimumRule, and
 * each network change clears the rule sessions.
 */
package com.ss.android.buzz.init;

import com.bytedance.i18n.android.bitrate.BitrateProvider;
import com.bytedance.i18n.android.bitrate.rules.RuleManager;
import com.bytedance.i18n.business.framework.state.FeatureLifecycle;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.settings.DisplaySettings;
import com.ss.android.application.article.video.bitrate.BitrateDurationRule;
import com.ss.android.application.article.video.bitrate.BitrateMinimumRule;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.media.config.VideoBitrateSetter;
import com.ss.android.network.utils.NetworkStatusMonitor;
import com.ss.android.network.utils.NetworkUtils;

/**
 * 启动初始化：应用初始化任务、视频码率规则及网络变化监听
 */
public class SplashStartupTask implements Runnable {

    @Override
    public void run() {
        SpipeData.init();
        FeatureLifecycle featureLifecycle = ServiceFactory.getServiceOrNull(FeatureLifecycle.class);
        // Skipped when no FeatureLifecycle is bound, so the remaining setup still runs.
        if (featureLifecycle != null) {
            featureLifecycle.onUnload();
        }
        // 视频码率
        int videoStartupBitrate = ServiceFactory.getService(BitrateProvider.class).getMaxBitrate();
        int videoStallTime = DisplaySettings.getInstance().videoPlayStallTime.getValue();
        VideoBitrateSetter.instance.setBitrate(videoStartupBitrate);

        // Errors from rule or listener registration are reported to ErrorReporter instead of
        // aborting the task.
        try {
            RuleManager.addRule(new BitrateMinimumRule(videoStallTime));
            RuleManager.addRule(new BitrateDurationRule());
            NetworkStatusMonitor.getInstance().addListener(networkType -> onNetworkChanged(networkType));
        } catch (Exception e) {
            ErrorReporter.reportError(e);
        }
    }

    /**
     * Ignores the network type and calls RuleManager.clearSessions for every change.
     */
    public static void onNetworkChanged(NetworkUtils.NetworkType networkType) {
        RuleManager.clearSessions();
    }
}
