package com.bytedance.i18n.business.framework.legacy.service.challenge;

/**
 * The legacy switches for topics, search, player and the debug overrides, as the old settings
 * path hands them out.
 */
public interface LegacyTopicSettings {
    boolean isEnabled();

    boolean isBigTextSizeEnabled();

    boolean isLynxPageEnabled();

    boolean isLynxTopicEnabled();

    boolean isTopicTypeLabelEnabled();

    boolean enableAllTabs();

    boolean preferUgcBar();

    boolean enableSearchEntrance();

    boolean enableSearchInTopic();

    boolean isLogEncryptEnabled();

    String getDebugReferrer();

    int getDebugBucket();

    /**
     * The attribution data test builds use instead of the attribution SDK's, as JSON.
     */
    String getJsonSettings();

    boolean isCustomPlayerTypeEnabled();

    /**
     * Whether a video cover starts the video's download as it is bound.
     */
    boolean isVideoDownloadEnabled();

    int getCustomPlayerType();

    boolean isAsyncInitEnabled();

    boolean isPreloadForced();

    String getTopicUrl();

    /**
     * The API host that a debug build may switch the topic and notification requests to ("" when none).
     */
    String getBaseUrl();

    boolean isUgcDiscardEnabled();

    boolean isUgcFeedbackEnabled();

    boolean isImageTranslateEnabled();

    boolean isChallengeEnabled();

    boolean shouldShowNewUserUpgrade();

    boolean isRemoteTemplateEnabled();

    boolean isCopyCommentIdEnabled();
}
