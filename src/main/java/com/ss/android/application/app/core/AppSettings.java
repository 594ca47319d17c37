/*
 * Binds a large JSON settings payload into one flat, mutable model: fields take the values of the
 * keys named in their SerializedName annotations, and nested static classes shape the keys whose
 * values are objects. fromJson is the way in; it renders an org.json JSONObject to text for the
 * shared Gson from GsonProvider, or returns an instance holding only field initializers when given
 * null. Boxed fields without an initializer stay null for an absent key, so 'not sent' differs
 * from false or 0. Ten fields are passed out unchanged through the NetClientConfig getters; the
 * two static helpers touch no settings state.
 */
package com.ss.android.application.app.core;

import com.bytedance.i18n.android.bitrate.model.BitrateEventConfig;
import com.bytedance.i18n.business.framework.legacy.service.applog.UrlRuleConfig;
import com.bytedance.i18n.business.framework.legacy.service.shortcut.ShortcutConfig;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.config.NetClientConfig;
import com.bytedance.i18n.business.framework.state.FontConfig;
import com.bytedance.i18n.business.topic.general.service.detailsettings.TopicDetailSettingsConfig;
import com.bytedance.i18n.business.ugc.challenge.entity.UgcTabTipsGuide;
import com.bytedance.i18n.business.video.facade.service.config.DevicePerformanceOption;
import com.bytedance.i18n.business.video.facade.service.config.FeedCategoriesPlayConfig;
import com.bytedance.i18n.business.video.facade.service.config.VideoAutoPlayConfig;
import com.bytedance.i18n.business.video.facade.service.config.VideoUploadConfig;
import com.bytedance.i18n.business.video.facade.service.config.VideoWatermarkConfig;
import com.bytedance.i18n.sdk.storage.config.StorageConfig;
import com.google.gson.annotations.SerializedName;
import com.ss.android.application.app.core.util.InflateConstants;
import com.ss.android.application.article.report.ArticleReportEvent;
import com.ss.android.application.ugc.UgcSettings2;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.buzz.FeatureSwitch;
import com.ss.android.buzz.FollowGuideModel;
import com.ss.android.buzz.NearbySpModel;
import com.ss.android.buzz.feed.FeedConfigHolder;
import com.ss.android.buzz.polaris.model.PolarisSdkConfig;
import com.ss.android.buzz.polaris.model.PolarisStayTaskConfig;
import com.ss.android.buzz.polaris.model.RedPacketLoginConfig;
import com.ss.android.buzz.resourcePreload.PreloadSettings;
import com.ss.android.buzz.ugc.entry.VeEntryConfig;
import com.ss.android.buzz.section.interactionbar.helper.AnimationSetting;
import com.ss.android.buzz.setting.NotificationSettings;
import com.ss.android.buzz.setting.fastcomment.FastCommentConfigModel;
import com.ss.android.buzz.settings.TopicDetailTipsConfig;
import com.ss.android.buzz.share.settings.ShareGuideBackConfig;
import com.ss.android.buzz.share.settings.ShareGuideConfig;
import com.ss.android.buzz.share.settings.VideoDownloadConfig;
import com.ss.android.buzz.analyse.config.BuzzAnalyseConfig;
import com.ss.android.framework.image.statictics.PictureLoadEventStatistics;
import com.ss.android.framework.statistic.asyncevent.FeedbackMenu;
import com.ss.android.gecko.setting.GeckoSettingsData;
import com.ss.android.utils.GsonProvider;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * App settings model, deserialized from JSON with Gson.
 */
public class AppSettings implements NetClientConfig {
    // Serialized under the plain key "a"
    @SerializedName(value = "a")
    public List<String> stringList;
    /**
     * Primitive fields such as this boolean read false (or 0 for numbers) when their key is
     * absent. Unlike the Boolean fields, they cannot tell a missing key from an explicit false.
     */
    @SerializedName(value = "active_resource_retention_allowed")
    public boolean isActiveResourceRetentionAllowed;
    @SerializedName("amplitude_api_key")
    public String amplitudeApiKey;
    /**
     * With Object as the element type, Gson keeps each element in plain JSON shapes: objects
     * become maps, arrays become lists, and numbers become doubles under Gson's default number
     * handling. An element sent as 3 therefore arrives as 3.0.
     */
    @SerializedName("refresh_hint_animation")
    public List<Object> refreshHintAnimations;
    /**
     * Kept as the raw string the payload sends; nothing in this class parses or compares it.
     */
    @SerializedName(value = "ab_version")
    public String mAbVersion;
    /**
     * An absent key leaves 0 here, since the field is a primitive int with no initializer.
     */
    @SerializedName("detail_page_digview_style")
    public int mDetailDigViewStyle;
    /**
     * Handed out unchanged by getTtnetDisableGzip near the end of the class, so it is null when
     * the key is absent.
     */
    @SerializedName(value = "ttnet_disable_gzip")
    public Boolean mTtnetDisbaleGzip;
    /**
     * Returned as is by getTTNetEnableImagePreloadOpt; the Boolean type keeps null for an absent
     * key.
     */
    @SerializedName(value = "ttnet_enable_image_preload_opt")
    public Boolean mTTNetEnableImagePreloadOpt;
    /**
     * The five permanent_notify values are separate Integers with no defaults. Each may be null on
     * its own, and no relation between the intervals and the count is checked here.
     */
    @SerializedName(value = "permanent_notify_enable")
    public Integer permanentNotifyEnable;
    @SerializedName(value = "permanent_notify_wifi_refresh_interval")
    public Integer permanentNotifyWifiRefreshInterval;
    @SerializedName(value = "permanent_notify_mobile_refresh_interval")
    public Integer permanentNotifyMobileRefreshInterval;
    @SerializedName(value = "permanent_notify_replace_interval")
    public Integer permanentNotifyReplaceInterval;
    @SerializedName(value = "permanent_notify_refresh_count")
    public Integer permanentNotifyRefreshCount;
    @SerializedName(value = "use_async_mediaplayer")
    public Boolean useAsyncMediaPlayer;
    @SerializedName(value = "use_mediaplayer_type")
    public Integer useMediaPlayerType;
    /**
     * Returned unchanged by getVideoCacheUseTTNet.
     */
    @SerializedName(value = "video_cache_use_ttnet")
    public Boolean mVideoCacheUseTTnet;
    /**
     * Returned unchanged by getVideoEngineUseTTNet.
     */
    @SerializedName(value = "video_engine_use_ttnet")
    public Boolean mVideoEngineUseTTnet;
    /**
     * Returned by getTTNetIOTimeOut with no range or unit check, so zero or a negative value
     * reaches the caller exactly as sent.
     */
    @SerializedName(value = "ttnet_io_timeout")
    public Integer mTTNetIOTimeOut;
    /**
     * Returned by getTTNetConnectTimeOut. Like the IO timeout above, it is neither clamped nor
     * defaulted here.
     */
    @SerializedName(value = "ttnet_connect_timeout")
    public Integer mTTNetConnectTimeOut;
    /**
     * Returned by getHttpProtocolPolicy; this class attaches no meaning to particular numbers.
     */
    @SerializedName(value = "http_protocol_policy")
    public Integer httpProtocolPolicy;
    /**
     * The key video_cache_switch feeds videoCacheOn. As a Boolean it is null when absent.
     */
    @SerializedName(value = "video_cache_switch")
    public Boolean videoCacheOn;
    /**
     * No upper or lower bound is enforced on this size, and a missing key leaves null.
     */
    @SerializedName(value = "video_cache_max_size")
    public Integer videoCacheMaxSize;
    @SerializedName(value = "fix_okio_dead_loop")
    public Boolean fixOkioDeadLoop;
    @SerializedName(value = "enable_amplitude")
    public Boolean enableAmplitude;
    /**
     * Returned unchanged by getEnableNetSpeedTest.
     */
    @SerializedName(value = "enable_net_speed_test")
    public Boolean enableNetSpeedTest;
    @SerializedName(value = "download_file_using_ttnet")
    public Boolean downloadFileUsingTTNet;
    /**
     * The JSON key and the Java type are spelled differently. Only the annotation string decides
     * what binds, so renaming the field is harmless, but editing the string detaches it from the
     * payload.
     */
    @SerializedName(value = "feed_vishinu_cache_config")
    public FeedConfigHolder.FeedVishnuCacheConfig feedVishnuConfig;
    /**
     * A Long holds values beyond int range. A fractional number such as 1.5 cannot be read as a
     * long and makes the whole parse fail.
     */
    @SerializedName(value = "upload_gcm_token_interval")
    public Long uploadGcmTokenInterval;
    /**
     * This job interval and the next are Integers, while the token upload interval above is a
     * Long, so they accept different ranges.
     */
    @SerializedName(value = "refresh_token_job_interval")
    public Integer refreshTokenJobInterval;
    @SerializedName(value = "gcm_wake_job_interval")
    public Integer gcmWakeJobInterval;
    /**
     * This field and the next are bound as Strings, so each value must be a JSON string, number or
     * boolean. An object under either key makes Gson reject the whole payload.
     */
    @SerializedName(value = "article_webview_monitor_config")
    public String articleWebViewMonitorConfig;
    @SerializedName(value = "ad_webview_monitor_config")
    public String adWebViewMonitorConfig;
    /**
     * A JSON null leaves this list null, while an empty array gives an empty list; readers must
     * handle both.
     */
    @SerializedName(value = "gecko_offline_intercept_rules")
    public List<String> geckoOfflineInterceptRules;
    /**
     * Nested config objects like this one are bound with the field mapping of their own type. When
     * the key is absent, the whole reference is null.
     */
    @SerializedName(value = "video_bitrate_strategy")
    public BitrateEventConfig videoBitrateStrategyConfig;
    @SerializedName(value = "apply_bitrate_degrade_immediately_enable")
    public boolean applyBitrateDegradeImmediatelyEnable;
    @SerializedName(value = "network_speed_enable")
    public boolean networkSpeedEnable;
    @SerializedName(value = "ugc_tab_tips_guide")
    public UgcTabTipsGuide bottomTabUgcShowGuide;
    @SerializedName(value = "use_new_repost_style")
    public boolean useNewRepostStyle;
    @SerializedName(value = "bottom_tab_refresh_tip")
    public BottomTabRefreshTip bottomTabRefreshTip;
    @SerializedName(value = "apk_share_icon_url")
    public String apkShareIconUrl;
    @SerializedName(value = "whats_app_apk_share_icon_url")
    public String whatsAppApkShareIconUrl;
    @SerializedName(value = "buzz_action_bar_style_config")
    public BuzzSettings.ActionBarStyleConfig actionBarStyleConfig;
    @SerializedName(value = "repost_input_hint")
    public String repostInputHint;
    @SerializedName(value = "feed_video_share_icon")
    public boolean mExposeVideoShareIcon;
    @SerializedName(value = "share_icon_style_450")
    public int mShareIconStyle450;
    @SerializedName(value = "escaped_detail_show_shares")
    public boolean mShowDetailHeaderShares;

    /**
     * Shape of the share_templates object: three optional strings, each null when its key is
     * missing from that object.
     */
    public static class ShareTemplates {
        @SerializedName(value = "facebook")
        public String facebook;
        @SerializedName(value = "twitter")
        public String twitter;
        @SerializedName(value = "system")
        public String system;
    }

    /**
     * Null when share_templates is absent, so a reader must check this reference before reaching
     * any of the three template strings.
     */
    @SerializedName(value = "share_templates")
    public ShareTemplates shareTemplates;

    /**
     * js_md5, js_url and js_version bind as three independent fields. Nothing here checks that
     * they were sent together.
     */
    @SerializedName(value = "js_md5")
    public String jsMd5;
    @SerializedName(value = "js_url")
    public String jsUrl;
    @SerializedName(value = "js_version")
    public Integer jsVersion;
    @SerializedName(value = "enable_local_push")
    public Boolean enableLocalPush;
    /**
     * The local push intervals are Longs with no defaults, and nothing here orders the retry
     * interval against the normal one.
     */
    @SerializedName(value = "default_local_push_interval")
    public Long defaultLocalPushInterval;
    @SerializedName(value = "default_local_push_retry_interval")
    public Long defaultLocalPushRetryInterval;
    /**
     * Kept as a raw string; no parsing happens in this class.
     */
    @SerializedName(value = "category_auto_refresh_invoke")
    public String categoryRefreshInvoke;
    @SerializedName(value = "category_tip_interval")
    public Integer categoryTipInterval;
    @SerializedName(value = "releech_timeout")
    public Integer releechTimeout;
    /**
     * Despite the field name, this binds the key disable_article_info_layer, and it binds it as an
     * Integer rather than a boolean.
     */
    @SerializedName("disable_article_info_layer")
    public Integer disabledInfoLayout;
    @SerializedName(value = "push_msg_group")
    public Integer pushMsgGroupEnable;
    @SerializedName(value = "show_language_switch")
    public Integer showLanguageSwitch;
    @SerializedName(value = "ugc_title_menu_style")
    public Integer ugcTitleMenuStyle;

    /**
     * Gson builds each element as an ArticleReportEvent through that class's own annotations. An
     * empty array yields an empty list, and a null or absent key yields null.
     */
    @SerializedName(value = "feed_report_list")
    public List<ArticleReportEvent> feedReportOptions;
    /**
     * Elements stay in raw JSON shapes, as with refreshHintAnimations above.
     */
    @SerializedName(value = "report_comment_options")
    public List<Object> commentReportOptions;
    @SerializedName(value = "show_following_at_play")
    public String showFollowAtPlay;
    @SerializedName(value = "show_ugc_tab")
    public Boolean showBottomTabUgc;
    /**
     * The guide objects here are nested classes declared near the end of this file. All their
     * fields are boxed, so each part may be null even when the object itself is present.
     */
    @SerializedName(value = "subscription_to_follow_guide")
    public SubscriptionToFollowGuide subscriptionToFollowGuide;
    @SerializedName(value = "pull_to_refresh_guide")
    public PullToRefreshGuide pullToRefreshGuide;
    @SerializedName(value = "comment_upload_pic_enable")
    public boolean mEnableUploadPic;
    @SerializedName(value = "comment_upload_gif_enable")
    public boolean mEnableUploadGif;
    /**
     * LoginPopup below carries the active count as a Long, and the label and style as strings.
     */
    @SerializedName(value = "login_popup")
    public LoginPopup loginPopup;
    @SerializedName(value = "uninstall_survey_url")
    public String uninstallSurveyUrl;
    /**
     * An Integer rather than a Boolean, so the payload sends a number here.
     */
    @SerializedName(value = "login_newsletter_checkbox")
    public Integer showLoginNewsletterCheckbox;
    @SerializedName(value = "share_direct_guide")
    public ShareDirectGuide shareDirectGuide;
    @SerializedName(value = "enable_swipe_to_next")
    public Boolean enableSwipeToNext;
    @SerializedName(value = "swipe_to_related")
    public Boolean swipeToRelated;

    @SerializedName(value = "follow_in_metab")
    public Integer followInMeTab;

    /**
     * The payload key enable_tttracker feeds mEnableAppLogV3. The two names share nothing, so the
     * annotation is the only link.
     */
    @SerializedName(value = "enable_tttracker")
    public Boolean mEnableAppLogV3;
    /**
     * The V3 white list and the blacklist below are separate lists. This class neither checks one
     * against the other nor removes duplicates.
     */
    @SerializedName(value = "event_v3_white_list")
    public List<String> mEventV3WhiteList;

    @SerializedName(value = "applog_event_blacklist")
    public List<String> appLogEventBlackList;

    @SerializedName(value = "enable_lock_screen")
    public Boolean mEnableLockScreen;

    /**
     * These three share switches are primitive booleans, so each is false unless the payload sends
     * true.
     */
    @SerializedName(value = "enable_ins_share")
    public boolean enableInsShare;
    @SerializedName(value = "enable_twitter_share")
    public boolean enableTwitterShare;
    @SerializedName(value = "enable_youtube_share")
    public boolean enableYouTubeShare;

    /**
     * A boxed length limit: null when absent, and neither zero nor negative values are rejected
     * here.
     */
    @SerializedName(value = "article_comment_max_text_length")
    public Integer articleCommentMaxTextLength;
    @SerializedName(value = "article_comment_too_long_tips")
    public String articleCommentTooLongTips;
    /**
     * The content host list and the host list further down bind from separate keys, so the same
     * host can appear in both.
     */
    @SerializedName(value = "article_content_host_list")
    public List<String> articleContentHostList;
    @SerializedName(value = "article_expire_seconds")
    public Integer articleExpireSeconds;
    @SerializedName(value = "article_host_list")
    public List<String> articleHostList;
    @SerializedName(value = "async_config_bytewebview")
    public boolean asyncConfigByteWebView;
    /**
     * Bound with BuzzSettings.BackupDnsConfig's own mapping; null when backup_dns_config is
     * absent.
     */
    @SerializedName(value = "backup_dns_config")
    public BuzzSettings.BackupDnsConfig backupDnsConfig;
    @SerializedName(value = "buzz_feed_data_engine_switcher")
    public Integer buzzFeedDataEngineSwitcher;
    /**
     * Integer switches like this one carry whatever number is sent; this class defines no allowed
     * set of values.
     */
    @SerializedName(value = "first_query_only_from_local")
    public Integer buzzFirstQueryOnlyFromLocal;
    /**
     * The key reads as a config, but the field is a Boolean. The payload must send true, false or
     * null here, because an object fails the parse.
     */
    @SerializedName(value = "helo_publish_time_show_config")
    public Boolean buzzPublishTimeEnable;
    /**
     * The object under the short key buzz binds into a FeatureSwitch.
     */
    @SerializedName(value = "buzz")
    public FeatureSwitch buzzSettings;
    /**
     * The link detection rule arrives as a plain string; this class does not compile or validate
     * it.
     */
    @SerializedName(value = "helo_ugc_link_detect_rule")
    public String buzzUGCLinkRule;
    @SerializedName(value = "client_time_fix")
    public BuzzSettings.ClientTimeFixConfig clientTimeFixConfig;
    @SerializedName(value = "close_active_push_alert")
    public Integer closeActivePushAlert;
    /**
     * Bound through ConfigurableH5ChannelConfig below. When the key is absent this field is null,
     * so that class's initializers only take effect when the object is sent but lacks some keys.
     */
    @SerializedName(value = "configurable_h5_tab_config")
    public ConfigurableH5ChannelConfig configurableH5ChannelConfig;
    @SerializedName(value = "daily_draw_config")
    public BuzzSettings.DailyDrawConfig dailyDrawSettingConfig;
    @SerializedName(value = "debug_stream_net_error_cnt")
    public Integer debugStreamNetErrorCnt;
    @SerializedName(value = "detail_report_text")
    public String detailReportText;
    @SerializedName(value = "detail_report_type")
    public Integer detailReportType;
    @SerializedName(value = "detail_title_bar_auto_fold")
    public Boolean detailTitleBarAutoFold;
    @SerializedName(value = "video_device_performance_option")
    public DevicePerformanceOption devicePerformanceOption;
    @SerializedName(value = "diwali_config")
    public BuzzSettings.DiwaliConfig diwaliConfig;
    @SerializedName(value = "enable_buzz_intro")
    public Boolean enableBuzzIntro;
    @SerializedName(value = "enable_change_view_context")
    public Boolean enableChangeViewContext;
    @SerializedName(value = "enable_image_debug")
    public Boolean enableImageDebug;
    @SerializedName(value = "enable_preload_video_ad")
    public Boolean enablePreloadVideoAd;
    @SerializedName(value = "enable_preload_video_immersive_ad_4g")
    public Boolean enablePreloadVideoImmersiveAd4G;
    @SerializedName(value = "enable_preload_video_main_ad_4g")
    public Boolean enablePreloadVideoMainAd4G;
    @SerializedName(value = "enable_safe_guard")
    public Boolean enableSafeGuard;
    @SerializedName(value = "helo_every_day_no_show_count")
    public Integer everyDayNoShowCount;
    @SerializedName(value = "spicy_fast_comment_config")
    public FastCommentConfigModel fastCommentConfig;
    @SerializedName(value = "fb_read_permissions")
    public List<String> fbReadPermissions;
    @SerializedName(value = "feed_categories_play_config")
    public FeedCategoriesPlayConfig feedCategoriesPlayConfig;
    /**
     * The feed_actions object binds into a FeedbackMenu under the name feedListActions.
     */
    @SerializedName(value = "feed_actions")
    public FeedbackMenu feedListActions;
    @SerializedName(value = "feed_refresh_tip_display")
    public Integer feedRefreshTipShowHide;
    @SerializedName(value = "feed_single_media_layout_strategy")
    public String feedSingleMediaLayoutStrategy;
    @SerializedName(value = "follow_badge_strategy")
    public Integer followBadgeStrategy;
    @SerializedName(value = "follow_recommend_view_show_categories")
    public BuzzSettings.FollowRecommendConfig followRecmdShowCategoriesConfig;
    @SerializedName(value = "gecko_config")
    public GeckoSettingsData geckoSetting;
    /**
     * Declared as ConcurrentHashMap, so Gson fills an instance of that class. That map takes no
     * null keys or values, so a JSON null inside the object cannot be stored.
     */
    @SerializedName(value = "helo_layers_path_config")
    public ConcurrentHashMap<String, List<String>> heloLayersPathConfig;
    @SerializedName(value = "hide_video_titlebar_delay")
    public Long hideVideoTitlebarDelay;
    @SerializedName(value = "http_event_config")
    public UrlRuleConfig httpEventConfig;
    @SerializedName(value = "http_referer")
    public String httpReferer;
    @SerializedName(value = "image_decode_format")
    public Integer imageDecodeFormat;
    @SerializedName(value = "image_loader_type")
    public Integer imageLoaderType;
    /**
     * A Float with no range check here, kept exactly as parsed.
     */
    @SerializedName(value = "impression_min_visibility_percent")
    public Float impressionMinVisibilityPercent;
    /**
     * A list of strings kept as sent; duplicates and empty strings are not filtered.
     */
    @SerializedName(value = "intercept_urls")
    public List<String> interceptUrls;
    @SerializedName(value = "is_common_h5_tab_use_bytewebview")
    public boolean isCommonH5TabUseByteWevView;
    @SerializedName(value = "login_before_like")
    public Boolean loginBeforeLike;
    @SerializedName(value = "buzz_follow_kol_recommend")
    public Boolean mBuzzFollowKolLayoutNew;
    @SerializedName(value = "buzz_update_dialog_show")
    public Boolean mBuzzUpdateDialogShow;
    @SerializedName(value = "close_setting_tip_show_max_times")
    public Integer mCloseSettingTipShowMaxTimes;
    @SerializedName(value = "article_comment_tips")
    public CommentTipsSetting mCommentTipsSetting;
    @SerializedName(value = "enable_client_time_fix")
    public Boolean mEnableClientTimeFix;
    /**
     * Declared int even though the name reads as a flag, so the payload must send a number. A JSON
     * true here fails the whole parse.
     */
    @SerializedName(value = "detail_enable_follow_recommends")
    public int mEnableDetailFollowRecommends;
    @SerializedName(value = "enable_not_disturb_user_at_night")
    public Boolean mEnableNotDisturbUserAtNight;
    @SerializedName(value = "enter_launch_pause_delay_time")
    public Long mEnterLaunchPauseDelayTime;
    @SerializedName(value = "video_avator_click_jump_type")
    public Integer mFeedAvatorClickType;
    @SerializedName(value = "ui_feed_newsinfoview_policy")
    public Integer mFeedNewsInfoView;
    @SerializedName(value = "feedback_in_feed_more")
    public Boolean mIsShowFeedbackInFeedMore;
    @SerializedName(value = "lockscreen_is_support_little_video")
    public Boolean mIsSupportLittleVideo;
    @SerializedName(value = "lock_screen_card_type")
    public Integer mLockScreenCardType;
    @SerializedName(value = "lockscreen_guide_show_threshold")
    public Integer mLockScreenGuideShowThreshold;
    @SerializedName(value = "lockscreen_lead_strategy_type")
    public Integer mLockScreenGuideStrategyType;
    @SerializedName(value = "lockscreen_show_interval")
    public Long mLockScreenShowInterval;
    @SerializedName(value = "comment_login_modify_profile_dialog")
    public Integer mLoginModifyProfile;
    @SerializedName(value = "muti_push_reach_filter_interval")
    public Long mMutiPushReachFilterInterval;
    /**
     * The morning and night hour bounds are separate Integers. Nothing here checks their range or
     * their order.
     */
    @SerializedName(value = "not_disturb_max_morning_hour_time")
    public Integer mNotDisturbMaxMorningHourTime;
    @SerializedName(value = "not_disturb_min_night_hour_time")
    public Integer mNotDisturbMinNightHourTime;
    @SerializedName(value = "push_sdk_allow_intercept_when_push_disabled")
    public Boolean mPushSdkAllowInterceptWhenPushDisabled;
    @SerializedName(value = "push_sdk_allow_one_pixel_alive")
    public Boolean mPushSdkAllowOffAlive;
    @SerializedName(value = "push_sdk_allow_push_daemon_alive")
    public Boolean mPushSdkAllowPushDaemonMonitor;
    @SerializedName(value = "push_sdk_allow_job_schedule_alive")
    public Boolean mPushSdkAllowPushJobService;
    @SerializedName(value = "push_sdk_allow_start_notify_service")
    public Boolean mPushSdkAllowStartNotifyService;
    @SerializedName(value = "push_sdk_shut_push_onstop_service")
    public Boolean mPushSdkShutPushOnStopService;
    /**
     * Both push SDK intervals are Integers with no default, so each is null when absent.
     */
    @SerializedName(value = "push_sdk_update_sender_interval")
    public Integer mPushSdkUpdateSenderIntervalTimeSecond;
    @SerializedName(value = "push_sdk_update_token_interval")
    public Integer mPushSdkUpdateTokenIntervalTimeSecond;
    @SerializedName(value = "push_sdk_use_new_message_handle_method")
    public Boolean mPushSdkUseNewMessageHandleMethod;
    @SerializedName(value = "related_page_back_press_option")
    public Integer mRelatedBackOption;
    @SerializedName(value = "share_action_list_with_region")
    public boolean mShareActionListWithRegion;
    @SerializedName(value = "buzz_topic_detail_settings")
    public TopicDetailSettingsConfig mTopicDetailSettingConfig;
    @SerializedName(value = "ugc_settings")
    public UgcSettings2 mUgcSettingsConfig;
    @SerializedName(value = "main_page_back_strategy")
    public Integer mainPageBackPressed;
    @SerializedName(value = "multi_image_share_strategy")
    public BuzzSettings.MultiImageShareStrategy multiImageShareStrategy;
    @SerializedName(value = "multi_share_strategy")
    public BuzzSettings.MultiShareStrategy multiShareStrategy;
    @SerializedName(value = "nearby_tab_show_city_names")
    public List<String> nearbyTabShowCityNamesList;
    @SerializedName(value = "video_channel_v410_type")
    public Boolean newVideoV410Type;
    @SerializedName(value = "notify_fresh_period")
    public Integer notifyFreshPeriod;
    @SerializedName(value = "spicy_trends_pkpost")
    public String pkShareText;
    @SerializedName(value = "polaris_config")
    public PolarisSdkConfig polarisConfig;
    @SerializedName(value = "preload_buzz_ad_on_feed_show")
    public Boolean preloadBuzzAdOnFeedShow;
    /**
     * The three preload counts bind independently. This class does not require min to be at most
     * normal, or normal to be at most max.
     */
    @SerializedName(value = "preload_count_max")
    public Integer preloadCountMax;
    @SerializedName(value = "preload_count_min")
    public Integer preloadCountMin;
    @SerializedName(value = "preload_count_normal")
    public Integer preloadCountNormal;
    @SerializedName(value = "preload_feed_first_ad_ahead")
    public Boolean preloadFeedFirstAdAhead;
    @SerializedName(value = "me_tab_profile_header")
    public BuzzSettings.MeTabProfileHeaderConfig profileHeaderConfig;
    @SerializedName(value = "push_detail_back_strategy")
    public Integer pushDetailBackStrategy;
    @SerializedName(value = "red_package_login_config")
    public RedPacketLoginConfig redPackageLoginConfig;
    @SerializedName(value = "related_show_top_image_article")
    public Boolean relatedTopImageArticle;
    @SerializedName(value = "related_show_top_image_video")
    public Boolean relatedTopImageVideo;
    @SerializedName(value = "related_video_preload_policy")
    public Integer relatedVideoPreloadPolicy;
    @SerializedName(value = "resource_preload_config")
    public PreloadSettings resourcePreloadConfig;
    /**
     * The key search_button_version binds into searchBarPostion as a String.
     */
    @SerializedName(value = "search_button_version")
    public String searchBarPostion;
    @SerializedName(value = "search_config")
    public BuzzSettings.SearchConfig searchConfig;
    /**
     * This key binds into the NotificationSettings type, using that type's own field mapping.
     */
    @SerializedName(value = "search_entrance_config")
    public NotificationSettings searchEntranceConfig;
    @SerializedName(value = "search_from_topic_default_word")
    public BuzzSettings.SearchTopicWordConfig searchInTopicWord;
    @SerializedName(value = "search_preset_word_config")
    public BuzzSettings.SearchPresetWordConfig searchPresetWord;
    /**
     * serverTime is a Long copied from the payload; nothing here compares it to the device clock.
     */
    @SerializedName(value = "server_time")
    public Long serverTime;
    /**
     * Gson also accepts a JSON number or boolean for a String field and stores its text, so an id
     * sent as 123 arrives as the string 123.
     */
    @SerializedName(value = "server_user_id")
    public String serverUserId;
    @SerializedName(value = "share_guide_back_config")
    public ShareGuideBackConfig shareBackGuideConfig;
    @SerializedName(value = "share_guide_config")
    public ShareGuideConfig shareGuideConfig;
    @SerializedName(value = "share_test_config")
    public BuzzSettings.ShareTestConfig shareTestConfig;
    @SerializedName(value = "share_text_template_config")
    public BuzzSettings.ShareTextTemplateConfig shareTextTemplateConfig;
    @SerializedName(value = "shortcuts_config")
    public ShortcutConfig shortcutsConfig;
    @SerializedName(value = "show_floating_refresh_tip")
    public Boolean showFloatingRefreshTip;
    @SerializedName(value = "hot_comment_show_style")
    public Integer showHotCommentType;
    @SerializedName(value = "safety_center_show")
    public BuzzSettings.SafetyCenterConfig showSafetyCenterConfig;
    @SerializedName(value = "show_ugc_me_tab_tip")
    public Boolean showUgcMeTabTip;
    @SerializedName(value = "water_fall_show_view_count")
    public Boolean showWaterfallShowViewCount;
    @SerializedName(value = "single_image_share_strategy")
    public BuzzSettings.SingleImageShareStrategy singleImageShareStrategy;
    @SerializedName(value = "skip_login_config")
    public SkipLoginConfig skipLoginConfig;
    @SerializedName(value = "splash_ad_time_gap")
    public Long splashAdTimeGap;
    @SerializedName(value = "splash_ad_version")
    public Integer splashAdVersion;
    @SerializedName(value = "splash_delay_time")
    public Long splashDelayTime;
    @SerializedName(value = "stream_title_lines_strategy")
    public Integer streamLinesStrategy;
    @SerializedName(value = "thumbnail_show_style")
    public Integer thumbNailShowType;
    @SerializedName(value = "timer_task_strategy")
    public Integer timerTaskStrategy;
    @SerializedName(value = "traffic_track_interval_sec")
    public Integer traffixTrackIntervalSec;
    @SerializedName(value = "me_tab_ugc_tips_guide")
    public MeTabTipsGuide ugcMeTabGuideSetting;
    /**
     * The label and the mode for comment login bind from separate keys and may be null
     * independently.
     */
    @SerializedName(value = "comment_login_label")
    public String unloginCommentLabel;
    @SerializedName(value = "comment_login_style")
    public Integer unloginCommentMode;
    @SerializedName(value = "update_badge_interval")
    public Long updateBadgeInterval;
    @SerializedName(value = "upload_leech_error_detail_probability")
    public Integer uploadLeechDetailProbability;
    /**
     * This flag and the next two bind from keys whose names differ from the fields:
     * flag_switch_http, key_new_detail_flag and key_user_retrofit_flag.
     */
    @SerializedName(value = "flag_switch_http")
    public Boolean useHttp;
    @SerializedName(value = "key_new_detail_flag")
    public Boolean useNewDetailActivity;
    @SerializedName(value = "key_user_retrofit_flag")
    public Boolean useRetrofitFlag;
    @SerializedName(value = "realtime_useraction_upload")
    public BuzzSettings.UserActionUploadConfig userActionUploadStrategy;
    @SerializedName(value = "video_autoplay_default_pref")
    public Integer videoAutoPlayDefaultPref;
    @SerializedName(value = "video_common_config")
    public VideoUploadConfig videoCommonConfig;
    @SerializedName(value = "android_video_rate_auto_relegate_manual")
    public boolean videoRateAutoRelegateEnable;
    @SerializedName(value = "android_video_rate_manual")
    public boolean videoRateManualEnable;
    @SerializedName(value = "video_tab_tips")
    public VideoTabTips videoTabTips;
    @SerializedName(value = "video_water_mark_config")
    public VideoWatermarkConfig videoWaterMarkStrategy;
    @SerializedName(value = "water_mark_strategy")
    public BuzzSettings.WaterMarkStrategy waterMarkStrategy;
    @SerializedName(value = "domain_white_list")
    public BuzzSettings.DomainWhiteListConfig webViewDomainWhiteList;
    @SerializedName(value = "whatsapp_status_optimize_option")
    public BuzzSettings.WhatsappStatusOptimizeOption whatsappStatusOptimizeOption;

    /**
     * Shape of the tpoint_guide_setting object. Every field is primitive, so a sent object with
     * missing keys reads false or 0 for them.
     */
    public static class TPointGuideSetting {
        @SerializedName(value = "enable")
        public boolean mTpointShow;

        @SerializedName(value = "check_enable")
        public boolean mCheckAlertShow;

        @SerializedName(value = "task_enable")
        public boolean mEnableTask;

        /**
         * A long, so a value past int range still parses. The key name differs from the field
         * name.
         */
        @SerializedName(value = "tpoint_share_task_intervals")
        public long duration;

        @SerializedName(value = "tpoint_float_box_show_times")
        public int show_times;

        @SerializedName(value = "tpoint_float_box_limit_time")
        public int boxLimitDuration;

        /**
         * Builds a multi-line text from four of the six fields, putting each one after the first
         * on a new line. duration and boxLimitDuration are not printed.
         */
        @Override
        public String toString() {
            // A fresh StringBuffer is made on each call, so calls share nothing. For example, with
            // the first two flags true and false, the text starts "mTpointShow = true", then a
            // newline, then "mCheckAlertShow = false".
            StringBuffer sb = new StringBuffer();
            sb.append("mTpointShow = "); sb.append(mTpointShow);
            sb.append("\nmCheckAlertShow = "); sb.append(mCheckAlertShow);
            sb.append("\nmEnableTask"); sb.append(mEnableTask);
            sb.append("\nshow_times"); sb.append(show_times);
            return sb.toString();
        }
    }

    @SerializedName(value = "tpoint_guide_setting")
    public TPointGuideSetting mTPointGuideSetting;

    @SerializedName(value = "enable_send_screen_state_event")
    public Boolean enableSendScreenStateEvent;

    @SerializedName(value = "last_read_refresh")
    public Integer lastReadRefreshEnable;

    /**
     * The four lbs values are separate Integers. This class does not relate the locate, sync and
     * alert intervals to one another.
     */
    @SerializedName(value = "lbs_locate_interval")
    public Integer locationLocateIntervalSec;
    @SerializedName(value = "lbs_sync_interval")
    public Integer uploadIntervalSec;
    @SerializedName(value = "lbs_alert_interval")
    public Integer locationAlertIntervalSec;
    @SerializedName(value = "lbs_flags")
    public Integer locationFlags;

    @SerializedName(value = "one_key_share_to_platform")
    public int mSilentShareToPlatformTrigger;

    @SerializedName(value = "whatsapp_share_image")
    public boolean mWhatsAppShareImage;

    @SerializedName(value = "fbstory_share_image")
    public boolean mFbStoryShareImage;

    @SerializedName(value = "enable_filter_muti_push_reach")
    public Boolean mEnableFilterMutiPushReach;

    @SerializedName(value = "ui_detail_function_title_policy")
    public int mDetaiNatantPolicy;

    @SerializedName(value = "ui_detail_video_title_fold_policy")
    public int mDetailTitleFoldPolicy;

    /**
     * Boxed fields with an initializer keep it when the key is absent. An explicit JSON null,
     * however, replaces it with null, since Gson writes null into reference fields.
     */
    @SerializedName(value = "enable_helo_id_guidance")
    public Boolean enableHeloIdGuidance = false;

    @SerializedName(value = "auth_introduction_url_toggle")
    public Boolean ugcAuthVeryToggle = false;

    @SerializedName(value = "show_video_volumn_icon")
    public Boolean showVideoVolumnIcon;

    /**
     * Starts as an empty HashMap, so an absent key leaves an empty map. A JSON null sets the field
     * to null, and a sent object replaces the map rather than merging into it.
     */
    @SerializedName(value = "share_apk_name_by_apk_source")
    public HashMap<String, String> shareApkNameByAPkSource = new HashMap<>();

    @SerializedName(value = "apk_share_toggle")
    public Boolean shareApkToggle = true;

    @SerializedName(value = "request_contact_permission_when_launch")
    public Boolean requestContactPermissionWhenLaunch = false;

    @SerializedName(value = "request_contact_permission_min_launch_times")
    public int requestContactPermissionMinLaunchTimes = Integer.MAX_VALUE;

    /**
     * An absent key leaves the empty string, while a JSON null sets null, so readers cannot rely
     * on the title being non-null.
     */
    @SerializedName(value = "share_apk_title")
    public String shareApkTitle = "";

    /**
     * video_preload_enable binds buzzVideoPreload, and an absent key leaves false.
     */
    @SerializedName(value = "video_preload_enable")
    public Boolean buzzVideoPreload = false;

    @SerializedName(value = "open_device_service")
    public Boolean enableDeviceService = true;

    @SerializedName(value = "push_enable_business_send_token")
    public Boolean mPushEnableBusinessSendToken = false;

    /**
     * Shape of the configurable_h5_tab_config object. Its initializers fill only the keys missing
     * from a sent object.
     */
    public static class ConfigurableH5ChannelConfig {
        @SerializedName(value = "channel_url")
        public String url = "";
        @SerializedName(value = "channel_title")
        public String channelTitle = "";
        @SerializedName(value = "channel_id")
        public String channelId = "";
        @SerializedName(value = "position_after_nearby")
        public boolean isAfterNearby = true;
        @SerializedName(value = "is_show_new_badge")
        public boolean isShowNewBadge = false;
        @SerializedName(value = "is_native_h5_mix")
        public boolean isNativeH5Mix = false;
    }

    @SerializedName(value = "fast_comment_gif_enable")
    public Boolean fastCommentGifComment = false;

    /**
     * This value and the two below start at -1, so an absent key gives -1 rather than 0.
     */
    @SerializedName(value = "video_default_resolution_wifi")
    public int videoDefaultResolution_wifi = -1;

    @SerializedName(value = "video_default_resolution_4g")
    public int videoDefaultResolution_4g = -1;

    @SerializedName(value = "video_play_stall_time")
    public int videoRatemaxStallCount = -1;

    /**
     * The explicit null initializers from here on match Java's default for reference fields, so an
     * absent key gives null just as it does for fields without one.
     */
    @SerializedName(value = "key_diwali_feed_entrance_config")
    public NearbySpModel.FeedEntranceConfig diwaliFeedEntranceConfig = null;

    @SerializedName(value = "key_tab_banner_config")
    public NearbySpModel.TabBannerConfig tabBannerConfig = null;

    @SerializedName(value = "key_seckill_banner_config")
    public NearbySpModel.SeckillBannerConfig countDownBannerConfig = null;

    @SerializedName(value = "key_diwali_home_guide_config")
    public NearbySpModel.HomeGuideConfig meTabGuideConfig = null;

    @SerializedName(value = "helo_ugc_ve_entry")
    public VeEntryConfig heloUGCVEEntrySetting = null;

    @SerializedName(value = "share_video_ui_config")
    public VideoDownloadConfig shareVideoDownloadUIConfig = null;

    @SerializedName(value = "whats_app_icon_animation_strategy")
    public AnimationSetting whatsAppAnimationStrategySetting = null;

    @SerializedName(value = "ug_zplan_stay_task_config")
    public PolarisStayTaskConfig polarisStayTaskConfig = null;

    @SerializedName(value = "buzz_topic_detail_tips_setting")
    public TopicDetailTipsConfig ugcTopicDetailTipsSetting = null;

    @SerializedName(value = "buzz_analyse_config")
    public BuzzAnalyseConfig buzzAnalyseConfig = null;

    @SerializedName(value = "stream_cold_launch_strategy")
    public Integer streamColdLaunchStrategy = null;

    @SerializedName(value = "buzz_feed_card_prefetch")
    public BuzzSettings.PrefetchConfig buzzFeedPrefetchSetting = null;

    /**
     * This field and the next share the BuzzUpdateConfig type but bind from separate keys, so
     * either may be null while the other is set.
     */
    @SerializedName(value = "helo_update_config")
    public BuzzSettings.BuzzUpdateConfig mHeloUpdateConfig = null;

    @SerializedName(value = "helo_update_dialog_show_config")
    public BuzzSettings.BuzzUpdateConfig mActionUpdateConfig = null;

    @SerializedName(value = "token_sdk_config")
    public BuzzSettings.TokenSdkConfig mTokenSdkConfig = null;

    @SerializedName(value = "buzz_glide_config")
    public BuzzSettings.ByteGlideConfig mBuzzGlideConfig = null;

    @SerializedName(value = "buzz_switch_account")
    public BuzzSettings.SwitchAccountConfig mBuzzSwitchAccountConfig = null;

    @SerializedName("buzz_video_card_impr_config")
    public BuzzSettings.VideoCardImprConfig mVideoCardImprConfig = null;

    @SerializedName("helo_storage_clear_config")
    public StorageConfig mStorageClearConfig = null;

    @SerializedName("buzz_main_title_icon_config")
    public BuzzSettings.TitleIconConfig mBuzzMainTitleIconConfig = null;

    @SerializedName("buzz_comment_repost_config")
    public BuzzSettings.CommentRepostConfig mCommentAndRepostConfig = null;

    /**
     * Primitive booleans with a false initializer behave the same whether the key is absent or
     * sent as JSON null, because Gson skips nulls for primitive fields.
     */
    @SerializedName("buzz_helo_id_enable")
    public boolean buzzHeloIDEnable = false;

    @SerializedName("buzz_helo_influence_enable")
    public boolean buzzHeloInfluenceEnable = false;

    @SerializedName("buzz_thumbnail_load")
    public boolean buzzThumbnailEnable = false;

    @SerializedName(value = "enable_add_contact_in_follow")
    public boolean enableAddContactInFollow = false;

    @SerializedName(value = "buzz_feed_image_preload")
    public boolean feedImgPreloadEnable = false;

    /**
     * 大于该阈值，表示应该是fps很高，url可能有变
     */
    @SerializedName(value = "buzz_feed_fast_scroll_threshold")
    public int buzzFeedFastScrollThreshold = 0;
    @SerializedName(value = "share_banner_cell_switcher")
    public boolean shareBannerCellSwitcher = false;

    /**
     * Null, not an empty list, when the key is absent.
     */
    @SerializedName(value = "kol_recommend_language_list")
    public List<String> kolRecommendLanguageList = null;
    @SerializedName(value = "apk_download_config")
    public BuzzSettings.ApkDownloadConfig apkDownloadSetting = null;
    /**
     * The key enable_helo_aot binds into forceSpeedProfile.
     */
    @SerializedName(value = "enable_helo_aot")
    public boolean forceSpeedProfile = false;
    /**
     * A Long with no initializer, so it is null when the key is absent, unlike the primitives
     * around it.
     */
    @SerializedName(value = "helo_download_share_guide_interval")
    public Long downloadShareGuideInterval;

    /**
     * A primitive with a true initializer: an absent key or a JSON null leaves true, and only an
     * explicit false turns it off.
     */
    @SerializedName(value = "trends_top_card_refresh_enable")
    public boolean buzzTrendsTopCardRefreshEnable = true;

    @SerializedName(value = "enable_cancel_account")
    public boolean mEnableCancelAccount = true;

    @SerializedName(value = "one_click_login_enable")
    public boolean mEnableOneKeyLogin = false;

    @SerializedName(value = "notification_center_config")
    public BuzzSettings.BuzzNotificationCenterConfig notificationCenterConfig = null;

    @SerializedName(value = "immersize_fps_promotion_config")
    public BuzzSettings.ImmersiveFpsPromotionConfig immersiveFPSPromotionConfig = null;

    @SerializedName(value = "app_login_config")
    public BuzzSettings.LoginConfig loginConfig = null;

    @SerializedName(value = "buzz_topic_hot_words_banner")
    public BuzzSettings.TopicBannerConfig mBuzzTopicBannerConfig = null;

    @SerializedName(value = "share_dialog_title_config")
    public BuzzSettings.ShareDialogTitleConfig mBuzzShareDialogTitleConfig = null;

    @SerializedName(value = "buzz_video_downloader_config")
    public BuzzSettings.VideoDownloaderConfig mBuzzVideoDownloaderConfig = null;

    @SerializedName(value = "buzz_inviter_dialog_config")
    public BuzzSettings.InviterDialogConfig mBuzzInviterDialogConfig = null;

    @SerializedName(value = "feed_exit_enter_logic_config")
    public BuzzSettings.EnterExitConfig mBuzzFeedExitEnterConfig = null;

    @SerializedName(value = "picture_load_event_config")
    public PictureLoadEventStatistics.PictureLoadEventConfig glideEventSetting = null;

    /**
     * Starts as a new FontConfig, so an absent key leaves a default-built object rather than null.
     * A sent object replaces it whole.
     */
    @SerializedName(value = "font_setting")
    public FontConfig fontSetting = new FontConfig();

    @SerializedName(value = "enable_anti_sec_sdk")
    public Boolean enableAntiSecSDK = true;

    @SerializedName(value = "helo_share_music_video")
    public Boolean buzzShareMusicVideo = true;

    @SerializedName(value = "image_loader_use_ttnet")
    public Boolean mImageLoaderUseTTNet = false;

    /**
     * An absent key leaves the relative path /search. A sent string replaces it with no check that
     * it is relative.
     */
    @SerializedName(value = "search_page_url")
    public String searchPageUrl = "/search";

    @SerializedName(value = "buzz_search_guess_words_enable")
    public Boolean searchGuessWordsEnableShow = false;

    @SerializedName("search_contact_entrance_show")
    public Boolean mSearchContactEntranceShow = false;

    @SerializedName("enable_ugc_share_guide")
    public Boolean mEnableUGCShareGuide = false;

    @SerializedName("buzz_share_show_contacts")
    public Boolean mBuzzShareShowContacts = false;

    @SerializedName("enable_tt_login")
    public Boolean mEnableTTLogin = true;

    @SerializedName("enable_helo_auth")
    public Boolean mEnableHeloAuth = true;

    @SerializedName("helo_is_show_nearby_language_list")
    public List<String> nearbyShowLanguageList = null;

    @SerializedName(value = "enable_feedback_in_share_dialig")
    public boolean mEnableFeedbackInShareDialog = false;

    @SerializedName("bg_nearby_rcm_users_card")
    public String mBgNearbyRcmUserCard = "";

    @SerializedName("enable_feed_exit_enter_logic")
    public boolean mEnableFeedExitEnterLogic = false;

    /**
     * A boxed Long with a 2000 initializer. A JSON null replaces it with null, so readers that
     * unbox must check it first.
     */
    @SerializedName("key_gif_wait_timeout")
    public Long mGifWaitTimeout = 2000L;
    /**
     * Unlike the field above, this Integer has no initializer and is null when absent.
     */
    @SerializedName("gif_click_to_detail")
    public Integer gifClickToDetail;

    @SerializedName("video_url_dataloader_enable")
    public boolean mVideoUrlWithDataLoader = true;

    @SerializedName("enable_share_app_link")
    public boolean mEnableShareAppLink = true;

    @SerializedName("enable_use_new_share_short_url")
    public boolean mEnableUseNewShareShortUrl = false;

    //下载播放最优清晰度视频
    @SerializedName(value = "enable_play_my_best_biterate_video")
    public boolean isEnableMyBestVideo = true;

    // 是否能够发 Gif 评论
    @SerializedName(value = "is_enable_gif_comment")
    public boolean isEnbleGifComment = false;

    @SerializedName(value = "vertical_immersive_enable_profile")
    public boolean isVerticalImmersiveEnableProfile = false;

    @SerializedName(value = "enable_glide_use_ttnet_from_business")
    public boolean isUseGlideTTnetFromBusiness = false;

    @SerializedName("enable_image_load_cancel")
    public boolean isEnableImageLoadCancel = true;

    /**
     * An absent key leaves 100. A sent value is taken as is, including zero or negatives.
     */
    @SerializedName("double_click_like_time_gap")
    public int doubleClickLikeTimeGap = 100;

    @SerializedName(value = "vertical_immersive_available")
    public boolean isVerticalImmersiveAvailable = false;

    @SerializedName(value = "profile_enable_new_card")
    public boolean isUseProfileNewCard = false;

    @SerializedName("is_use_webp_sdk_process_image")
    public boolean isUseWebpSdkProcessImage = false;

    @SerializedName(value = "enable_new_media_viewer")
    public boolean isUseNewMediaViewer = false;

    @SerializedName(value = "show_gallery_gif_video")
    public boolean showGalleryGIFVideo = false;

    @SerializedName(value = "helo_show_nearby_or_local")
    public int mShowNearbyOrLocal = 0;

    @SerializedName(value = "show_search_bar_word")
    public boolean mShowSearchBarWord = false;

    @SerializedName(value = "enable_feed_recommend_reason")
    public boolean mEnableFeedRcmReason = false;

    @SerializedName(value = "enable_register_choose_gender")
    public boolean mEnableRegisterChooseGender = false;

    @SerializedName(value = "enable_register_refuse_upload_gender")
    public boolean mEnableRegisterRefuseUploadGender = false;

    @SerializedName(value = "bottom_tab_add_text")
    public boolean mBottomTabAddText = false;

    @SerializedName(value = "login_age_gate_show")
    public boolean mEnableLoginAgeGate = true;

    @SerializedName(value = "login_gsma_enable")
    public BuzzSettings.LoginGsmaConfig mEnableLoginGSMA = null;

    @SerializedName(value = "pull_count_to_show_user_category")
    public int mCountToShowUserCategory = 5;

    @SerializedName(value = "follow_show_guide_config")
    public FollowGuideModel.FollowGuideConfig mFollowShowGuideConfig = null;

    @SerializedName(value = "find_friends_config")
    public BuzzSettings.FindFriendsConfig mFindFriendsConfig = null;

    @SerializedName(value = "enable_user_video_quality_setting")
    public boolean mEnableVideoQualitySetting = false;

    /**
     * This quality string and the two after it start empty, so an absent key gives an empty
     * string, while a JSON null gives null.
     */
    @SerializedName(value = "download_video_quality_setting")
    public String mDownloadVideoQualitySetting = "";

    @SerializedName(value = "share_video_quality_setting")
    public String mShareVideoQualitySetting = "";

    @SerializedName(value = "default_video_quality")
    public String mDefaultVideoQuality = "";

    @SerializedName(value = "video_quality_setting_style")
    public int mVideoQualitySettingStyle = 1;

    @SerializedName(value = "show_video_quality_setting_entrance")
    public boolean mShowVideoQualitySettingEntrance = false;

    @SerializedName(value = "always_show_video_quality_setting_window")
    public boolean mAlwaysShowVideoQualitySettingWindow = false;

    @SerializedName(value = "video_hardware_decode_enable_mobile_list")
    public List<String> videoHardwareDecodeEnableMobileList = null;

    @SerializedName("is_detail_page_media_auto_pause")
    public boolean isDetailPageMediaAutoPause = false;

    @SerializedName(value = "avatar_pendant_config")
    public BuzzSettings.AvatarPendantConfig avatarPendantConfig = null;

    @SerializedName(value = "request_city_list_interval")
    public BuzzSettings.RequestCityListConfig nearbyCityListConfig = null;

    @SerializedName(value = "video_quality_new_config")
    public BuzzSettings.VideoQualityConfig videoQualityNewConfig = null;

    @SerializedName(value = "buzz_search_history_config")
    public BuzzSettings.SearchHistoryConfig mSearchHistoryConfig = null;

    @SerializedName(value = "enable_in_app_update")
    public Boolean enableInAppUpdate = false;

    @SerializedName(value = "in_app_update_install_without_permission")
    public Boolean inAppUpdateInstallWithoutPermission = true;

    @SerializedName(value = "push_dark_mode_control_type")
    public int pushDarkModeControlType = 2;

    @SerializedName(value = "enable_cold_splash_ad")
    public Boolean enableColdSplashAd = false;

    @SerializedName(value = "enable_hot_splash_ad")
    public Boolean enableHotSplashAd = false;

    @SerializedName(value = "ad_splash_download_max_retry_count")
    public int mAdSplashDownloadMaxRetryCount = 1;

    @SerializedName(value = "digital_wellbeing_show")
    public boolean mShowDigitalWellbeing = false;

    /**
     * Defaults to the text default_inflate; any other string sent is kept unchecked.
     */
    @SerializedName(value = "inflate_mode")
    public String inflateMode = "default_inflate";

    /**
     * The initializer is a constant from InflateConstants. An absent key keeps it, and a sent
     * number replaces it.
     */
    @SerializedName(value = "enable_inflater_multi_thread")
    public int enableInflaterMultiThread = InflateConstants.MULTI_THREAD;

    @SerializedName(value = "enable_voice_code")
    public boolean enableVoiceCode = true;

    // 设备管理
    @SerializedName(value = "enable_device_management")
    public boolean enableDeviceManagement = false;

    // 个人主页gallery是否加载缩略图
    @SerializedName(value = "profile_gallery_feed_load_thumbnail")
    public boolean profileGalleryFeedLoadThumbnail = false;

    @SerializedName(value = "topic_card_background")
    public boolean showTopicBackground = false;

    // 是否展示新的登录ui
    @SerializedName(value = "enable_new_login_ui")
    public boolean enableNewLoginUi = false;

    // 本地化按语言多版本
    @SerializedName(value = "levelup_language_multi")
    public boolean enableMultiLanguage = false;

    // Buzz AppLog V1是否发送
    @SerializedName(value = "disable_buzz_applog_v1_send")
    public Boolean disableAppLogV1Send = false;

    // 是否关闭Buzz AppLog V1的下发请求
    @SerializedName(value = "disable_buzz_applog_v1_config_request")
    public int disableAppLogV1ConfigRequest = -1;

    // 是否关闭Buzz AppLog V1的启动事件上报
    @SerializedName(value = "disable_buzz_applog_v1_app_launch_send")
    public int disableAppLogV1AppLaunchSend = -1;

    @SerializedName(value = "disable_push_sdk_hook")
    public boolean disablePushSdkHook = false;

    @SerializedName(value = "pb_enable")
    public Boolean pbEnable = false;

    // 异步加载线程池最大线程数
    @SerializedName(value = "media_loader_thread_pool_size")
    public int mMediaLoaderThreadPoolSize = 2;
    // 是否使用cpu可用核心数
    @SerializedName(value = "media_loader_thread_pool_size_use_cpu_core_count")
    public boolean mMediaLoaderThreadPoolSizeUseCpuCoreCount = false;

    @SerializedName(value = "video_preload_cache_size")
    public int mVideoPreloadCacheSize = 50;

    /**
     * Bound through StabilityOptimizeConfig below. It is null when absent, so its flags can only
     * be reached after a null check.
     */
    @SerializedName("stability_optimize_config")
    public StabilityOptimizeConfig mStabilityOptConfig = null;

    @SerializedName(value = "thread_optimize_config")
    public ThreadOptimizeConfig mThreadOpConfig = null;

    @SerializedName(value = "init_action_config")
    public InitActionConfig initActionSettings = null;

    @SerializedName(value = "search_first_screen_config")
    public BuzzSettings.SearchFirstScreenConfig searchFirstScreenConfig = null;

    /**
     * A primitive boolean under a key that names a config. The payload must send true or false
     * here, because an object fails the parse.
     */
    @SerializedName(value = "super_topic_label_config")
    public boolean topicLabelConfig = false;

    @SerializedName(value = "enable_byte_webview")
    public boolean enableByteWebVierw = false;

    @SerializedName(value = "enable_ad_byte_webview")
    public boolean enableAdByteWebVierw = false;

    @SerializedName(value = "video_player_option_ab_config")
    public BuzzSettings.VideoPlayerOptionConfig playerOptionAbConfig = null;

    @SerializedName(value = "video_tt_option_copy")
    public BuzzSettings.VideoTtOptionConfig videoTTOptionCopy = null;

    /**
     * Both category timing values below start as null; one is an Integer and the other a Long.
     */
    @SerializedName(value = "category_list_update_in_backgroud_interval")
    public Integer categoryListUpdateInBackgroundInterval = null;

    @SerializedName(value = "category_tip_pull_interval_millis")
    public Long categoryTipPullIntervalMillis = null;

    @SerializedName(value = "jigsaw_buzzimageviewholder_enable")
    public boolean enableJigsawImageViewHolder = false;

    @SerializedName(value = "video_logger_new_enable")
    public boolean videoLoggerNewEnable = false;

    @SerializedName(value = "key_video_list_card_more_count")
    public int videoListCardMoreCount = 3;

    @SerializedName(value = "video_use_new_preload_key")
    public boolean videoUseNewPreloadKey = false;

    /**
     * Bound with VideoAutoPlayConfig's own mapping; null when the key is absent.
     */
    @SerializedName(value = "video_channel_config_android")
    public VideoAutoPlayConfig videoChannelConfig = null;

    // detail 页面视频自动播放开关
    @SerializedName(value = "enable_detail_content_autoplay")
    public int detailContentAutoPlayType = 1;

    @SerializedName(value = "video_use_new_preload_strategy")
    public boolean videoUseNewPreloadStrategy = false;

    @SerializedName(value = "immersive_video_hardware_decode_enable")
    public boolean immersiveVideoHardwareDecodeEnable = false;

    @SerializedName(value = "vertical_immersive_video_hardware_decode_enable")
    public boolean verticalImmersiveVideoHardwareDecodeEnable = false;

    /**
     * Bound through MdlOptionConfig below. When the key is absent the field is null and none of
     * that class's defaults apply.
     */
    @SerializedName(value = "mdl_option_ab_config")
    public MdlOptionConfig mdlOptionConfig = null;

    @SerializedName(value = "enable_third_link_common_params")
    public boolean enableThirdLinkCommonParams = false;

    /**
     * The initializer multiplies out to 3,600,000 at compile time, well inside int range, and an
     * absent key keeps that product.
     */
    @SerializedName("media_config_update_interval")
    public int mediaConfigUpdateInterval = 60 * 60 * 1000;

    @SerializedName("is_wifi_auto_play_video")
    public boolean isWifiAutoPlayVideo = true;

    @SerializedName("is_horizontal_immersive_enable")
    public boolean isHorizontalImmersiveEnable = true;

    @SerializedName("is_show_blue_icon_enable")
    public boolean isShowBlueIconEnable = false;

    /** A debuggable build shows the debug entries. */
    public static boolean isDebugEnabled() {
        // Asks AppConfig.isDebugMode about the static AppInit.appContext on every call; nothing in
        // AppSettings caches the answer.
        return id.co.quavinia.util.AppConfig.isDebugMode(com.ss.android.framework.AppInit.appContext);
    }

    /**
     * Gson errors such as a type mismatch propagate as exceptions instead of yielding a partly
     * filled object.
     */
    public static AppSettings fromJson(JSONObject json) {
        // A null argument gets this fresh instance. Only the field initializers are set; every
        // other reference is null and every primitive is 0 or false.
        AppSettings settings = new AppSettings();
        // Only a non-null object goes through Gson, and the default instance from the line above
        // is then discarded.
        if (json != null) {
            // The JSONObject is rendered to text and parsed again by Gson. Gson builds the result
            // through the implicit no-argument constructor, so keys absent from the text keep
            // their initializers.
            settings = GsonProvider.getGson().fromJson(json.toString(), AppSettings.class);
        }
        return settings;
    }

    /**
     * The app's own folder of the given name (e.g. "head/", the cropped avatars) under its files
     * folder, made when missing.
     */
    public static java.io.File getFileDir(android.content.Context context, String name) {
        // Resolves name against the app's private files folder, so a name such as x/y yields a
        // nested path.
        java.io.File dir = new java.io.File(context.getFilesDir(), name);
        // mkdirs also makes missing parents and leaves an existing folder alone. Its boolean
        // result is not read, so the same File comes back whether the folder was made now or
        // already existed.
        dir.mkdirs();
        return dir;
    }

    /**
     * Shape of the mdl_option_ab_config object. All fields are primitives, so a sent object
     * missing a key falls back to these initializers, and a JSON null for a key also leaves the
     * initializer in place.
     */
    public static class MdlOptionConfig {
        @SerializedName(value = "mdl_option_enable_extend_dns")
        public boolean mdlEnableExtendDns = true;

        @SerializedName(value = "mdl_option_enable_socket_resume")
        public boolean mdlEnableSocketResume = true;

        /**
         * Holds an int, 120 unless sent, even though the key describes a timeout.
         */
        @SerializedName(value = "mdl_option_socket_idle_timeout")
        public int mdlEnableSocketIdleTimeout = 120;

        @SerializedName(value = "mdl_option_enable_http_dns")
        public boolean mdlEnableHttpDns = false;

        @SerializedName(value = "mdl_option_main_dns_type")
        public int mdlMainDnsType = 0;

        @SerializedName(value = "mdl_option_back_dns_type")
        public int mdlBackupDnsType = 0;

        @SerializedName(value = "mdl_option_main_dns_delayed_use_back_time")
        public int mdlMainDnsDelayedUseBackupTime = 0;

        /**
         * Several fields here start at -1 rather than 0, so an unsent value can be told apart from
         * a sent 0.
         */
        @SerializedName(value = "mdl_option_try_count")
        public int mdlTryCount = -1;

        @SerializedName(value = "mdl_option_preload_strategy")
        public int mdlPreloadStrategy = 1;

        @SerializedName(value = "mdl_option_check_sum_level")
        public int mdlCheckSumLevel = -1;

        @SerializedName(value = "mdl_option_preload_wait_list_type")
        public int mdlPreloadWaitListType = 0;

        /**
         * The key ends in _int and binds an int; the field name drops that suffix.
         */
        @SerializedName(value = "mdl_option_enable_per_connect_int")
        public int mdlEnablePerConnect = 0;

        @SerializedName(value = "mdl_option_pre_connect_num")
        public int mdlPreConnectNum = -1;

        @SerializedName(value = "mdl_option_protocol_enable")
        public int mdlProtocolEnable = 0;

        @SerializedName(value = "mdl_option_enable_benchmark_io")
        public int mdlEnableBenchmarkIO = 0;

        @SerializedName(value = "mdl_option_speed_coefficient_value")
        public int mdlSpeedCoefficientValue = 0;

        @SerializedName(value = "mdl_option_encrypt_version")
        public int mdlEncryptVersion = 0;

        @SerializedName(value = "mdl_option_heart_beat_interval")
        public int mdlHeartBeatInterval = -1;

        @SerializedName(value = "mdl_option_max_ip_count")
        public int mdlMaxIpCount = -1;

        @SerializedName(value = "mdl_option_enable_ip_bucket")
        public int mdlEnableIpBucket = -1;
    };

    /**
     * Shape of the ttnet_config object: four primitive switches, each false unless sent true.
     */
    public static class TtNetConfig {
        @SerializedName("get_domains_enable")
        public boolean getDomainsEnable = false;
        @SerializedName("h5_dns_prefetch_enable")
        public boolean h5DnsPrefetchEnable = false;
        @SerializedName("shared_cookie_enable")
        public boolean sharedCookieEnable = false;
        @SerializedName("fallback_region_interceptor")
        public boolean fallbackRegionInterceptor = false;
    }

    /**
     * No initializer, so the whole TtNetConfig is null when ttnet_config is absent.
     */
    @SerializedName(value = "ttnet_config")
    public TtNetConfig ttNetConfig;

    /**
     * Shape of init_action_config. With no initializers, each switch is false unless sent true.
     */
    public static class InitActionConfig {
        @SerializedName(value = "migrate_user_context_to_idletask")
        public boolean migrateUserContextToIdleTask;
        @SerializedName(value = "aot_use_every_thing_profile")
        public boolean aotUseEverythingProfile;
        @SerializedName(value = "aot_run_in_background")
        public boolean aotEnableRunInBackground;
    }

    /**
     * Shape of thread_optimize_config. The three int fields read 0 when missing and carry no range
     * check.
     */
    public static class ThreadOptimizeConfig {
        @SerializedName(value = "enable_stack_leak_checker")
        public boolean enableStackLeakCheck;
        @SerializedName(value = "enable_autofix_leak")
        public boolean enableAutoFixLeak;
        @SerializedName(value = "enable_stack_space_opt")
        public boolean enableStackSpaceOpt;
        @SerializedName(value = "minus_stack_space_size_kb")
        public int minusStackSpaceSizeKb;
        @SerializedName(value = "leak_thread_threshold")
        public int leakThreadThreshold;
        @SerializedName(value = "leak_thread_check_interval_min")
        public int leakThreadCheckIntervalMin;
    }

    /**
     * Shape of stability_optimize_config: seven primitive switches, each false unless sent true.
     */
    public static class StabilityOptimizeConfig {
        @SerializedName(value = "enable_hook_push_sdk_to_disable")
        public boolean enableHookPushSdkToDisable;
        @SerializedName(value = "enable_firebase_anr_opt")
        public boolean enableFirebaseAnrOpt;
        @SerializedName(value = "enable_sys_optimizer")
        public boolean enableSysOptimizer;
        @SerializedName(value = "enable_safemap_inflater")
        public boolean enablSafeMapInflater;
        @SerializedName(value = "enable_fd_tracker")
        public boolean enableFdTracker;
        @SerializedName(value = "enable_playcore_fix")
        public boolean enablePlayCoreFix;
        @SerializedName(value = "enable_delay_start_wschannel_background")
        public boolean enableDelayStartWsChannelBackground;
    }

    /**
     * Shape of article_comment_tips: four optional tip strings, each null when missing.
     */
    public static class CommentTipsSetting {
        @SerializedName(value = "article_comment_tip")
        public String article_comment_tip;
        @SerializedName(value = "bottom_bar_comment_tip")
        public String bottom_bar_comment_tip;
        /**
         * This field binds the key article_comment_reply_tip, not a key matching its own name.
         */
        @SerializedName(value = "article_comment_reply_tip")
        public String comment_reply_tip;
        @SerializedName(value = "top_comment_tip")
        public String top_comment_tip;
    }

    /**
     * Shape of subscription_to_follow_guide. Its fields are boxed, so each is null when its key is
     * missing.
     */
    public static class SubscriptionToFollowGuide {
        @SerializedName(value = "enable")
        public Boolean enable;
        @SerializedName(value = "launch_times")
        public Integer launchTimes;
    }

    /**
     * Shape of pull_to_refresh_guide. It shares enable and launch_times with the class above and
     * adds two more Integers.
     */
    public static class PullToRefreshGuide {
        @SerializedName(value = "enable")
        public Boolean enable;
        @SerializedName(value = "launch_times")
        public Integer launchTimes;
        /**
         * Binds animation_repeat_times into the shorter name repeatTimes.
         */
        @SerializedName(value = "animation_repeat_times")
        public Integer repeatTimes;
        @SerializedName(value = "style")
        public Integer style;
    }

    public static class VideoTabTips {
        @SerializedName(value = "duration")
        public Float duration;
        /**
         * The JSON key switch is a Java keyword, so the annotation maps it onto a field named
         * enable.
         */
        @SerializedName(value = "switch")
        public Boolean enable;
        @SerializedName(value = "text")
        public String text;
    }

    /**
     * Shape of login_popup. All fields are boxed or strings and are null when missing.
     */
    public static class LoginPopup {
        @SerializedName(value = "active_count")
        public Long activeCount;
        @SerializedName(value = "alert_label")
        public String alertLabel;
        @SerializedName(value = "style")
        public String style;
    }

    /**
     * Shape of skip_login_config: favourite starts true and follow starts false. These defaults
     * apply only when the object is sent without those keys.
     */
    public static class SkipLoginConfig {
        @SerializedName(value = "favourite")
        public Boolean favourate_enable = true;
        @SerializedName(value = "follow")
        public Boolean follow_enable = false;
    }

    /**
     * Shape of share_direct_guide. Every flag starts false and the logo name starts empty, and a
     * JSON null for any of them replaces the default with null.
     */
    public static class ShareDirectGuide {
        @SerializedName(value = "share_direct_with_pic_watermark_enable")
        public Boolean share_direct_with_pic_watermark_enable = false;
        @SerializedName(value = "share_with_direct_way")
        public Boolean share_with_direct_way = false;
        @SerializedName(value = "share_video_direct")
        public Boolean share_video_direct = false;
        @SerializedName(value = "share_video_direct_logo_name")
        public String share_video_direct_logo_name = "";
        @SerializedName(value = "share_gif_direct")
        public Boolean share_gif_direct = false;
        @SerializedName(value = "share_panel_enable")
        public Boolean share_panel_enable = false;
    }

    /**
     * The NetClientConfig getters from here on return their fields with no fallback. Each may
     * return null, so callers that unbox must check first.
     */
    @Override
    public Integer getHttpProtocolPolicy() {
        return httpProtocolPolicy;
    }

    @Override
    public Boolean getEnableNetSpeedTest() {
        return enableNetSpeedTest;
    }

    @Override
    public Boolean getTtnetDisableGzip() {
        return mTtnetDisbaleGzip;
    }

    /**
     * The one getter whose field has an initializer: it returns false when the key is absent, but
     * null when the payload sends null.
     */
    @Override
    public Boolean getImageLoaderUseTTNet() {
        return mImageLoaderUseTTNet;
    }

    @Override
    public Boolean getVideoCacheUseTTNet() {
        return mVideoCacheUseTTnet;
    }

    @Override
    public Boolean getVideoEngineUseTTNet() {
        return mVideoEngineUseTTnet;
    }

    /**
     * Returns the connect timeout as parsed; no unit conversion happens here.
     */
    @Override
    public Integer getTTNetConnectTimeOut() {
        return mTTNetConnectTimeOut;
    }

    @Override
    public Integer getTTNetIOTimeOut() {
        return mTTNetIOTimeOut;
    }

    @Override
    public Boolean getFixOkioDeadLoop() {
        return fixOkioDeadLoop;
    }

    @Override
    public Boolean getTTNetEnableImagePreloadOpt() {
        return mTTNetEnableImagePreloadOpt;
    }

}
