/*
 * Declares the feed settings stored under the key feed_app_settings_v2; IFeedSettings$$Impl serves
 * each method from storage, with a fixed default when nothing is stored, and parses the video
 * config from JSON.
 */
package com.ss.android.buzz.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.ss.android.buzz.videoconfig.BuzzVideoFeatureConfig;

@Settings(storageKey = "feed_app_settings_v2")
public interface IFeedSettings extends ISettings {
    /**
     * Maximum number of lines in the text of the feed
     */
    int feedMaxLines();

    boolean enableDoubleClickDig();

    /**
     * 双击点赞引导
     */
    boolean enableDoubleClickGuide();

    /**
     * Defaults to true in the implementation; the other boolean settings default to false.
     */
    boolean enableDetailPageLikeLottie();

    boolean enableVerticalImmersiveSwipeGuide();

    /**
     * 点赞图标
     */
    int digIconConfigType();

    /**
     * 视频优化配置
     */
    BuzzVideoFeatureConfig getVideoOptimizedConfig();

    boolean feedSkeletonEnable();

    boolean showKeyWords();
}
