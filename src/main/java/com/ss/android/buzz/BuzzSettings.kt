/*
 * Defines the app's "buzz_model" settings as one process-wide object, made of Gson-annotated
 * config classes that describe JSON blocks and preference properties that each pair a string key
 * with a default. Whole config objects, lists and maps go through CachedSettingItem with a
 * TypeToken provider, while single values use BooleanPreference, IntPreference, LongPreference or
 * StringPreference. Properties are initialized top to bottom on first access, so one initialized
 * from another must come after it, while getter aliases may sit anywhere. On top sit a set cache
 * over the app-log blacklist, three flags read from ttnetConfig, and wrappers for bulk writes.
 */
package com.ss.android.buzz

import android.os.Build
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.sdk.storage.config.StorageConfig
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.AppSettings
import com.ss.android.buzz.category.CategoryItem
import com.ss.android.buzz.section.interactionbar.helper.AnimationSetting
import com.ss.android.buzz.ugc.entry.VeEntryConfig
import com.ss.android.framework.settings.SettingsModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

object BuzzSettings : SettingsModel() {
    /**
     * This is the fixed name handed to the SettingsModel base for this whole group of settings. It
     * does not depend on build, user or any stored value.
     */
    override fun getModelName(): String {
        return "buzz_model"
    }

    /**
     * The body is empty, so no stored setting is renamed, converted or removed here, whatever
     * oldVersion is passed.
     */
    override fun onUpgrade(oldVersion: Int) {
    }

    /**
     * Always returns 0. Raising it alone would move no value, because onUpgrade above has no body.
     */
    override fun getVersion(): Int {
        return 0
    }

    /**
     * Share text templates read from JSON by Gson. The class has a no-argument constructor, so
     * Gson keeps the field initializers for any key the JSON leaves out: the string templates then
     * stay "" and the challenge map stays null.
     */
    class ShareTextTemplateConfig {
        /**
         * Keyed by string in JSON. Unlike the templates below, it has no empty default, so readers
         * must handle null.
         */
        @SerializedName("ugc_challenge_share_text_map")
        var ugcChallengeShareText: Map<String, String>? = null

        @SerializedName("article_share_new_text_template")
        var articleShareTextNewTemplate = ""

        @SerializedName("ad_share_text_template")
        private var adShareTextTemplate = ""

        @SerializedName("forum_share_text_template")
        var topicShareTextTemplate = ""

        @SerializedName("profile_share_text_template")
        var profileShareTextTemplate = ""
    }

    /**
     * Share loading and A/B test settings. All four enable flags default to false, so an empty
     * JSON object leaves each of them off. The four test names stay null until the JSON supplies
     * them.
     */
    class ShareTestConfig {
        @SerializedName("loading_timeout_time")
        var timeOutTime = 60000L

        @SerializedName("enable_save_image_to_private_storage")
        var enableSaveToUserPrivateStorage = false

        @SerializedName("enable_use_share_download_url")
        var enableShareVideoDownloadUrl = false

        @SerializedName("enable_refactor_share")
        var enableRefactorShare = false

        // the share A/B test this user is in: group, strategy, template and channel names
        @SerializedName("test_group")
        var testGroup: String? = null

        @SerializedName("test_strategy")
        var testStrategy: String? = null

        @SerializedName("test_template")
        var testTemplate: String? = null

        @SerializedName("test_channel")
        var testChannel: String? = null
    }

    /**
     * Options for sharing a post with one image, held under single_image_share_strategy. The JSON
     * keys image_style and enable_cover_watermark also appear in MultiImageShareStrategy, but the
     * two blocks are separate items, so each is read on its own.
     */
    class SingleImageShareStrategy {
        @SerializedName("enable_cover_watermark")
        var enableCoverWaterMark = false

        @SerializedName("image_style")
        var imageStyle = 0

        companion object {
        }
    }

    /** Whether a shared picture of a post with a cover gets the cover's watermark. */
    class CoverWatermarkSwitch {
        @SerializedName("enable")
        var isEnabled = false
    }

    /**
     * The defaults turn watermarks on everywhere: every switch is true and the alpha is 1.0f. An
     * empty JSON object therefore leaves them all on at full opacity.
     */
    class WaterMarkStrategy {
        /**
         * The field for the cricket_enable_water_mark key is named footballEnableWatermark. Gson
         * matches on the annotation's key, so the field can be renamed as long as the annotation
         * stays.
         */
        @SerializedName("cricket_enable_water_mark")
        var footballEnableWatermark = true

        @SerializedName("ugc_challenge_enable_water_mark")
        var ugcChallengeEnableWatermark = true

        @SerializedName("enable_header_and_footer")
        var enableHeaderAndFooter = true

        @SerializedName("cover_watermark_alpha")
        var coverWatermarkAlpha = 1.0f
    }

    /**
     * Multi-image counterpart of SingleImageShareStrategy, read from multi_image_share_strategy.
     * shareWithImage defaults to false and imageStyle to 0.
     */
    class MultiImageShareStrategy {
        @SerializedName("share_with_image")
        var shareWithImage = false

        @SerializedName("image_style")
        var imageStyle = 0

        @SerializedName("enable_cover_watermark")
        var enableCoverWaterMark = false

        companion object {
        }
    }

    /**
     * Share strategy for the share panel. It holds an optional list of share groups, a strategy
     * number checked by isShareStrategyValid, interval lists that default to empty, and separate
     * skip switches for the normal path and the wPlan path.
     */
    class MultiShareStrategy {
        @SerializedName("share_group")
        var shareType: List<Int>? = null

        /**
         * Nullable with a default of -1. A JSON block without share_strategy keeps -1, while an
         * explicit JSON null makes the field null, and isShareStrategyValid answers differently
         * for the two.
         */
        @SerializedName("share_strategy")
        var shareStrategy: Int? = -1

        @SerializedName("share_interval")
        var apkShareInterval = emptyList<Int>()

        /**
         * Read from the key share_text_context. The field name differs from the key, so searching
         * by field name will not find the JSON key.
         */
        @SerializedName("share_text_context")
        var shareTextContent: String? = null

        @SerializedName("apk_interval_of_wplan_total_times")
        var apkShareIntervalOfWPlanTotalTimes = emptyList<Int>()

        @SerializedName("min_share_times")
        var minShareTimes = -1

        @SerializedName("skip_video_choose_dialog")
        var skipVideoChooseDialog = true

        @SerializedName("skip_preview")
        var skipPreview = false

        @SerializedName("wifi_restrict")
        var wifiRestrict = false

        @SerializedName("w_plan_skip_preview")
        var wPlanSkipPreview = false

        @SerializedName("w_plan_skip_video_choose_dialog")
        var wPlanSkipVideoChooseDialog = false

        @SerializedName("multi_image_share_with_image")
        var multiImageShareWithImage = false

        @SerializedName("multi_image_style")
        var multiImageStyle = 0

        /**
         * Example traces: null returns true through the early elvis return, -1 returns false, and
         * 0 or 3 return true. A freshly built instance holds -1, so it reports false until the
         * JSON supplies another value.
         */
        fun isShareStrategyValid(): Boolean {
            val strategy = shareStrategy ?: return true
            return -1 != strategy
        }

        companion object {
        }
    }

    /**
     * Login switches. The send-code retry and the move to phone login after a failed third-party
     * login default to on; the other fields default to off or 0.
     */
    class LoginConfig {
        @SerializedName("auto_get_phone_fail_count")
        var autoGetPhoneFailCount = 0

        @SerializedName("enable_auto_get_phone")
        var enableAutoGetPhone = false

        @SerializedName("enable_i16_domain")
        var enableI16Domain = false

        @SerializedName("send_code_retry_enable")
        var enableSendCodeRetry = true

        @SerializedName("enable_3rd_login_fail_to_phone")
        var enable3rdLoginFailToPhone = true
    }

    /**
     * Both fields are nullable but have non-null defaults, 1 and 180L. An absent key keeps the
     * default, but an explicit JSON null makes the field null, so readers still need their own
     * fallback.
     */
    class BuzzNotificationCenterConfig {
        @SerializedName("bottom_bar_style")
        var bottomBarStyle: Int? = 1

        @SerializedName("update_badge_interval")
        var updateBadgeInterval: Long? = 180L
    }

    /**
     * Same nullable-with-default pattern as above: each reuse and optimization switch is false
     * unless the JSON turns it on.
     */
    class ImmersiveFpsPromotionConfig {
        @SerializedName("ttmedia_view_optimization_enable")
        var ttmediaViewOptimizationEnable: Boolean? = false

        @SerializedName("ttmedia_view_reuse_enable")
        var ttmediaViewReuseEnable: Boolean? = false

        @SerializedName("toolbar_layer_reuse_enable")
        var toolbarLayerReuseEnable: Boolean? = false
    }

    /**
     * Neither field has a default. Both line counts stay null until the JSON carries them, so an
     * absent key reads as null, not 0.
     */
    class SearchHistoryConfig {
        @SerializedName("search_history_collapse_line")
        var collapseLineCount: Int? = null

        @SerializedName("search_history_expand_line")
        var expandLineCount: Int? = null
    }

    /**
     * Options for the status-optimize feature. resetDays defaults to -1, and minLaunchTimes and
     * showDuration default to 0.
     */
    class WhatsappStatusOptimizeOption {
        @SerializedName("enable_optimize")
        var enableOptimize = false

        @SerializedName("reset_days")
        var resetDays = -1

        @SerializedName("min_launch_times")
        var minLaunchTimes = 0

        @SerializedName("show_duration")
        var showDuration = 0

        @SerializedName("enable_request_system_alert_permission")
        var enableRequestSystemAlertPermission = false

        /**
         * Needs both the flag and a positive duration. With enableOptimize true, a showDuration of
         * 0 gives false and a showDuration of 5 gives true; a negative duration also gives false.
         */
        val isOptimizeEnabled: Boolean
            get() = enableOptimize && showDuration > 0
    }

    /**
     * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor on
     * the JVM. Gson can build the object through it, which leaves both flags false when their keys
     * are absent.
     */
    class FindFriendsConfig(
        @SerializedName("is_show_recommend_tab")
        val isShowRecommendTab: Boolean = false,
        @SerializedName("is_invite_module_show_recommend")
        val isInviteModuleShowRecommend: Boolean = false
    )

    /**
     * Server settings for the daily draw. Resource, share and history links default to "", withApk
     * to true, shareType to 0 and the prize pool id to -1.
     */
    class DailyDrawConfig {
        @SerializedName("resource_url")
        var resourceUrl = ""

        @SerializedName("with_apk")
        var withApk = true

        @SerializedName("skip_preview")
        var skipPreview = false

        @SerializedName("share_image_url")
        var shareImageUrl = ""

        @SerializedName("share_type")
        var shareType = 0

        @SerializedName("share_text")
        var shareText = ""

        @SerializedName("rules_link")
        var rulesLink = ""

        @SerializedName("post_history_link")
        var postHistoryLink = ""

        @SerializedName("with_draw_history_link")
        var withDrawHistoryLink = ""

        @SerializedName("prize_link")
        var prizeLink = ""

        @SerializedName("prize_pool_Id")
        var prizePoolId = -1

        companion object {
        }
    }

    /**
     * The device's own daily-draw progress, kept as a cached item under daily_draw_state. It
     * records the last draw time and last package share time as Long milliseconds, a streak count,
     * flags for today, and saved image paths or URLs.
     */
    class DailyDrawState {
        /**
         * Stored under the key daily_draw_today_time even though the property is called
         * preDrawTime. Keep the annotation unchanged when renaming the property.
         */
        @SerializedName("daily_draw_today_time")
        var preDrawTime = 0L

        @SerializedName("pre_apk_share_time")
        var preApkShareTime = 0L

        @SerializedName("continuous_draw_days")
        var continuousDrawDays = 0

        @SerializedName("share_image_local_path")
        var shareImageLocalPath: String? = null

        @SerializedName("daily_draw_attend_today")
        var dailyDrawToday = false

        @SerializedName("daily_draw_resource_loaded")
        var dailyDrawResourceLoaded = false

        @SerializedName("daily_draw_prize_image_url")
        var dailyDrawPrizeImagePath: String? = null

        @SerializedName("share_apk_today")
        var shareApkToday = false

        /**
         * drawResult is stored under the key winner_record, and it is the last line printed by
         * toString below.
         */
        @SerializedName("winner_record")
        var drawResult = ""

        @SerializedName("daily_draw_prize_remote_image_url")
        var dailyDrawPrizeRemoteImageUrl: String? = null

        /**
         * Builds a text dump of part of the state for debugging. It is the only method of the
         * class.
         */
        override fun toString(): String {
            // When GlobalState.isDebug is false, the result is "", so logging this object in that
            // case prints nothing.
            if (!GlobalState.isDebug) {
                return ""
            }
            // A new formatter is made on each call, using the default locale and time zone. The
            // printed times therefore follow the device's zone, and no formatter instance is
            // shared between calls.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Date(Long) reads the value as milliseconds since the epoch, so the default of 0
            // prints the epoch moment in the device's zone.
            val time1 = sdf.format(Date(preDrawTime))
            val time2 = sdf.format(Date(preApkShareTime))
            // Produces six lines, each ending in a newline. The image paths, the remote prize URL
            // and dailyDrawResourceLoaded are left out.
            return ("dailyDrawToday:" + dailyDrawToday + "\n"
                    + "preDrawTime:" + time1 + "\n"
                    + "preApkShareTime:" + time2 + "\n"
                    + "continuousDrawDays:" + continuousDrawDays + "\n"
                    + "shareApkToday:" + shareApkToday + "\n"
                    + "drawResult:" + drawResult + "\n")
        }
    }

    /**
     * Settings for the GSMA login path. It is off by default and holds two Long timeouts, a list
     * of supported operator codes and a wifi switch. Gson fills the IntArray from a JSON number
     * array, and the default array has three entries.
     */
    class LoginGsmaConfig {
        @SerializedName("login_gsma_enable")
        var loginGSMAEnable = false

        @SerializedName("gsma_time_out_duration")
        var timeOut: Long = 10000

        @SerializedName("support_operator")
        var supportOperator = intArrayOf(1, 2, 4)

        @SerializedName("discovery_time_out_duration")
        var discoveryTimeOut: Long = 3000

        @SerializedName("gsma_support_wifi")
        var gsmaSupportWifi = true
    }

    /**
     * City list refresh is off unless request_city_list_is_on is true. The interval defaults to 3.
     */
    class RequestCityListConfig {
        @SerializedName("request_city_list_is_on")
        var cityListIsOn = false

        @SerializedName("request_city_list_interval")
        var updateCityListInterval = 3
    }

    /**
     * Pendant entrance and pop-window rules from the server. The duration and day interval default
     * to 0, and the entrance link defaults to "".
     */
    class AvatarPendantConfig {
        @SerializedName("show_pendant_pop_window")
        var showPendantPopWindow = false

        @SerializedName("show_pendant_banner_entrance")
        var showPendantEntrance = false

        @SerializedName("pendant_entrance_link")
        var pendantEntranceLink = ""

        @SerializedName("allow_others_pendant_entrance")
        var allowOthersPendantEntrance = false

        @SerializedName("pendant_pop_window_duration")
        var pendantPopWindowDuration: Long = 0

        @SerializedName("pendant_pop_window_interval_day")
        var pendantPopWindowIntervalDay: Long = 0

        /**
         * Defaults to 2,147,483,647, the largest Int, when the JSON has no max show count.
         */
        @SerializedName("pendant_pop_window_max_show_count")
        var pendantPopWindowMaxShowCount = Integer.MAX_VALUE

        /** The edit page's pendant entrance shows when the banner entrance does. */
        fun isEnabled(): Boolean = showPendantEntrance

        /**
         * Returns pendantEntranceLink unchanged. It is "" when the JSON block lacked the key.
         */
        fun getUrl(): String = pendantEntranceLink
    }

    /**
     * Video quality settings. By default the reset hour is 3, the stall and size-alert switches
     * are off, the alert size is 10 and the new-config switch is off.
     */
    class VideoQualityConfig {
        @SerializedName("video_quality_reset_hour")
        var videoQualityResetHour = 3

        @SerializedName("enable_video_quality_stall")
        var enableVideoQualityStall = false

        @SerializedName("enable_video_download_size_alert")
        var enableVideoDownloadSizeAlert = false

        @SerializedName("video_download_alert_size")
        var videoDownloadAlertSize = 10

        @SerializedName("enable_video_quality_new_config")
        var enableVideoQualityNewConfig = false
    }

    class ClientTimeFixConfig {
        @SerializedName("enable_client_time_fix")
        var enableClientTimeFix = false

        @SerializedName("enable_time_fix_ignore")
        val enableTimeFixIgnore = true
    }

    /**
     * Settings for the trends notification. Most switches default to off. hideEntrance and
     * trendsDialogEnable default to on, style to 1, expandedMaxLines to 5 and clickCloseForever to
     * 3.
     */
    class TrendsNotificationConfig {
        @SerializedName("auto_close")
        var autoClose = false

        @SerializedName("auto_show")
        var autoShow = false

        @SerializedName("consume_show")
        var consumeShow = false

        /**
         * Read from the key use_work_manager, although the property is spelled userWorkManager.
         */
        @SerializedName("use_work_manager")
        var userWorkManager = false

        @SerializedName("hide_entrance")
        var hideEntrance = true

        @SerializedName("work_manager_interval")
        var workManagerInterval: Long = 15

        @SerializedName("style")
        var style = 1

        @SerializedName("trends_dialog_enable")
        var trendsDialogEnable = true

        @SerializedName("expanded_max_lines")
        var expandedMaxLines = 5

        /**
         * 1000 * 60 * 60 * 24 = 86,400,000, which is one day in milliseconds.
         */
        @SerializedName("show_after_close_interval")
        var showAfterCloseInterval: Long = 1000 * 60 * 60 * 24

        @SerializedName("click_close_forever")
        var clickCloseForever = 3
    }

    /**
     * A start and end pair. A window read without both keys runs from 0 to 0.
     */
    class DiwaliTimeWindow {
        @SerializedName("start_time")
        var startTime: Long = 0

        @SerializedName("end_time")
        var endTime: Long = 0
    }

    class DiwaliConfig {
        @SerializedName("diwali_lottie_resource_url")
        var diwaliLottieUrl: String? = null

        @SerializedName("diwali_fireworks_entrance_url")
        var diwaliFireworksEntranceUrl: String? = null

        /**
         * Null unless the JSON lists windows. When present, the list is mutable.
         */
        @SerializedName("diwali_time_window")
        var diwaliTimeWindow: MutableList<DiwaliTimeWindow>? = null

        @SerializedName("diwali_fireworks_always_show")
        var diwaliFireworksAlwaysShow = false
    }

    class FollowRecommendConfig {
        @SerializedName("show_recmd")
        var showRecmd = false

        @SerializedName("show_categories")
        val showCategories = emptyList<String>()
    }

    /**
     * A realtime upload switch plus two string-to-string code tables, one for click events and one
     * for interaction events, filled from JSON objects. isEnableUploadUserAction only returns the
     * switch.
     */
    class UserActionUploadConfig {
        @SerializedName("enable_upload")
        var enableUploadUserAction = false

        @SerializedName("click_event")
        val clickEventCode = HashMap<String, String>()

        @SerializedName("interact_event")
        val interactEventCode = HashMap<String, String>()

        fun isEnableUploadUserAction(): Boolean = enableUploadUserAction
    }

    /**
     * Switches and timeouts for the backup DNS path. Both timeouts default to 0, and both switches
     * default to off.
     */
    class BackupDnsConfig {
        @SerializedName("enable_api")
        var enableApi = false

        @SerializedName("enable_image")
        var enableImage = false

        @SerializedName("api_timeout_time")
        var apiTimeoutTime: Int = 0

        @SerializedName("image_timeout_time")
        var imageTimeoutTime: Int = 0
    }

    class SearchPresetWordConfig {
        @SerializedName("enable_preset_trending")
        var enablePresetTrending = false

        @SerializedName("title")
        var title = ""

        @SerializedName("word_count")
        var wordCount = 0
    }

    /**
     * By default the search first-screen optimization is off and the count is 20.
     */
    class SearchFirstScreenConfig {
        @SerializedName("opt_enable")
        var optEnable = false

        @SerializedName("count")
        var count = 20
    }

    /**
     * Whether an image view let go of its images when it leaves a destroyed page.
     */
    class DetachRecycleConfig {
        @SerializedName("enable")
        var enable = false

        fun isEnabled() = enable
    }

    class MeTabProfileHeaderConfig {
        @SerializedName("background_url_report_enable")
        var reportBackgroupUrl: Boolean? = null
    }

    /**
     * Both enable flags default to true while both lists default to empty. An empty JSON object
     * therefore turns the checks on with nothing listed.
     */
    class DomainWhiteListConfig {
        @SerializedName("white_list")
        var whiteList = ArrayList<String>()

        @SerializedName("params_white_list")
        var paramsWhiteList = ArrayList<String>()

        @SerializedName("enable_white_list")
        var enableWhiteList = true

        @SerializedName("enable_params_white_list")
        var enableParamsWhiteList = true
    }

    class VideoTtOptionConfig {
        @SerializedName("is_enable_ttoption")
        var isEnableTTOption = false

        @SerializedName("option1")
        var option1 = false

        @SerializedName("option2")
        var option2 = false

        @SerializedName("option3")
        var option3 = false

        @SerializedName("option4")
        var option4 = false

        @SerializedName("option5")
        var option5 = false

        @SerializedName("option6")
        var option6 = false
    }

    class VideoPlayerOptionConfig {
        @SerializedName("player_option_use_tt_option")
        var playerOptionUseTTOption = false

        @SerializedName("player_option_notify_buffering_directly")
        var notifyBufferingDirectly = false

        @SerializedName("player_network_timeout")
        val playerNetworkTimeout = 5

        @SerializedName("player_buffering_data_of_milliseconds")
        val bufferingDataOfMilliseconds = 1000
    }

    class SearchTopicWordConfig {
        @SerializedName("topic")
        var topicWord = ""

        @SerializedName("topic_midpage")
        var topicMidPageWord = ""

        @SerializedName("group")
        var superGroupWord = ""

        @SerializedName("group_midpage")
        var superGroupMidPageWord = ""
    }

    class SearchConfig {
        @SerializedName("use_search_in_topic")
        var useSearchInTopic: Boolean? = false
    }

    class WebPreloadResponse(
        val timestamp: Long,
        val language: String,
        val response: String,
        val cacheTime: Long
    )

    class ApkDownloadConfig {
        @SerializedName("enable")
        var enable: Boolean? = false

        @SerializedName("remove_apk")
        var removeApk: Boolean? = false
    }

    /**
     * By default the video downloader is on, uses one chunk and allows five retries.
     */
    class VideoDownloaderConfig {
        @SerializedName("enable_video_downloader")
        @get:JvmName("isEnableVideoDownloader")
        var enableVideoDownloader: Boolean = true

        @SerializedName("chunk_count")
        var chunkCount: Int = 1

        @SerializedName("retry_count")
        var retryCount: Int = 5
    }

    /**
     * These JSON keys are camelCase, unlike the rest of this file. They must be sent exactly as
     * minValidDuration and minViewablityDuration, spelling included.
     */
    class VideoCardImprConfig {
        @SerializedName("percent")
        var percent: Float? = 0f

        @SerializedName("minValidDuration")
        var minValidDuration: Long? = 0

        @SerializedName("minViewablityDuration")
        var minViewablityDuration: Long? = 0
    }

    /**
     * Both parameters have defaults, so a no-argument constructor exists for Gson. Unlike
     * FindFriendsConfig, both fields are var and can be changed after reading.
     */
    class SafetyCenterConfig(
        @SerializedName("is_show")
        var isShow: Boolean = false,
        @SerializedName("url")
        var url: String = ""
    )

    /**
     * A version number and a count, both 0 by default, held in the buzz_update_dialog_show_count
     * item.
     */
    class UpdateDialogShowCount {
        @SerializedName("version")
        var version: Int = 0

        @SerializedName("count")
        var count: Int = 0
    }

    /**
     * Style assignments for action bars. topicStyle and categoryStyle map a style name to the ids
     * that use it. The two getters build the reverse lookup from id to style name on demand and
     * cache it until setDirty(true) is called.
     */
    class ActionBarStyleConfig {
        @SerializedName("topicStyle")
        var topicStyle: HashMap<String, List<String>>? = null

        @SerializedName("categoryStyle")
        var categoryStyle: HashMap<String, List<String>>? = null

        private var topicStyleMap: MutableMap<String, String>? = null

        private var categoryStyleMap: MutableMap<String, String>? = null

        private var dirty = false

        @Transient
        private var categoryDirty = false

        // Inverts the style -> ids lists into an id -> style lookup, rebuilt when marked dirty.
        fun getTopicStyleMap(): Map<String, String>? {
            // Rebuilds when there is no cache yet or when dirty is set. Otherwise the earlier map
            // is returned, even if topicStyle has been replaced since.
            if (topicStyleMap == null || dirty) {
                topicStyleMap = mutableMapOf()
                // Example: {"bold": ["1", "2"]} becomes {"1": "bold", "2": "bold"}. An id listed
                // under two styles keeps whichever style is visited last, and HashMap iteration
                // order is not specified.
                topicStyle?.entries?.forEach { style ->
                    val styleName = style.key
                    style.value.forEach { styleId ->
                        topicStyleMap?.set(styleId, styleName)
                    }
                }
                // Cleared only after the map has been fully rebuilt.
                dirty = false
            }
            // A null topicStyle yields an empty map here rather than null.
            return topicStyleMap
        }

        /**
         * The category counterpart, with its own cache and its own categoryDirty flag. Rebuilding
         * one map leaves the other map's flag as it was.
         */
        fun getCategoryStyleMap(): Map<String, String>? {
            if (categoryStyleMap == null || categoryDirty) {
                categoryStyleMap = mutableMapOf()
                categoryStyle?.entries?.forEach { style ->
                    val styleName = style.key
                    style.value.forEach { styleId ->
                        categoryStyleMap?.set(styleId, styleName)
                    }
                }
                categoryDirty = false
            }
            return categoryStyleMap
        }

        /**
         * Sets both flags to the same value. true makes both maps rebuild on their next read, and
         * false cancels any pending rebuild of either.
         */
        fun setDirty(dirty: Boolean) {
            this.dirty = dirty
            this.categoryDirty = dirty
        }
    }

    /**
     * The shape of an update prompt config. Two items use it, buzz_update_config and
     * buzz_action_update_config. Each has its own key and its own default instance.
     */
    class BuzzUpdateConfig {

        @SerializedName("enable")
        var enable: Boolean = false

        @SerializedName("update_type")
        var updateType: Int = 1

        @SerializedName("show_interval")
        var showInterval: Int = 0

        @SerializedName("total_count")
        var totalCount: Int = 0

        @SerializedName("update_title")
        var updateTitle: String? = null

        @SerializedName("update_desc")
        var updateDescription: String? = null

        @SerializedName("update_version_code")
        var versionCode: Int = 0

        @SerializedName("force_update_version")
        var forceUpdateVersion: List<Int>? = null

        @SerializedName("gp_trigger_date")
        var gpUpdateTriggerDate: List<Int>? = null

        @SerializedName("register_time")
        var registerTime: String? = null

        @SerializedName("background_url")
        var backgroundUrl: String? = null

        @SerializedName("update_btn_desc")
        var updateButtonDesc: String? = null

        @SerializedName("cancel_btn_desc")
        var cancelBtnDesc: String? = null
    }

    /**
     * showBanner is a Boolean? that defaults to true. buzzTopicTabBannerConfig and
     * topicTabBannerConfig both lead to the item built from this class.
     */
    class TopicBannerConfig {
        @SerializedName("topic_square_banner_url")
        var bannerUrl: String? = null
        @SerializedName("show_banner")
        var showBanner: Boolean? = true

        @SerializedName("hot_words_details_banner_url")
        var detailsBannerUrl: String? = null
    }

    /**
     * Token SDK switches, all on by default.
     */
    class TokenSdkConfig {
        @SerializedName("sdk_enable")
        var sdkEnable = true

        @SerializedName("logout_enable")
        var logoutEnable = true

        @SerializedName("dialog_enable")
        var dialogEnable = true
    }

    /**
     * Both values are nullable Ints with no default. The property keeps the spelling
     * commentWithRepsot, while its JSON key is comment_with_repost.
     */
    class CommentRepostConfig {

        @SerializedName("comment_with_repost")
        var commentWithRepsot: Int? = null

        @SerializedName("repost_with_comment")
        var repostWithComment: Int? = null
    }

    class TitleIconConfig {
        @SerializedName("show_icon")
        var showIcon: Boolean? = false
    }

    /**
     * Image loader switches. All are off and the preload threshold is 0 unless the JSON block sets
     * them.
     */
    class ByteGlideConfig {

        @SerializedName("key_fix_drawable_leak_enabled")
        var isFixDrawableLeakEnabled: Boolean = false

        @SerializedName("key_request_deduplication_enable")
        var buzzRequestDeduplicationEnable: Boolean = false

        @SerializedName("key_request_clear_on_detach")
        var buzzRequestClearOnDetach: Boolean = false

        @SerializedName("key_preload_original_image_threshold")
        var buzzPreloadOriginalImageThreshold: Int = 0

        @SerializedName("key_byteglide_rgb_565_format_enable")
        var buzzByteGlideRGB565FormatEnable: Boolean = false

        @SerializedName("key_byteglide_datafetcher_okhttp_enable")
        var buzzByteGlideDataFetcherOKHttpEnable: Boolean = false

        @SerializedName("key_byteglide_datafetcher_enable")
        var buzzByteGlideDataFetcherEnable: Boolean = false
    }

    class ShareDialogTitleConfig {
        @SerializedName("invite_friend_enable")
        var inviteFriendsEnable: Boolean? = false

        @SerializedName("invite_friend_text")
        var inviteText: String? = null
    }

    /**
     * afterTime is a nullable Long that defaults to 0, and the dialog switch defaults to false.
     */
    class InviterDialogConfig {
        @SerializedName("enable_inviter_dialog")
        var enableInviterDialog: Boolean? = false

        @SerializedName("after_time")
        var afterTime: Long? = 0
    }

    /**
     * Feed enter and exit settings. Both entry switches default to off; categoryStayTime defaults
     * to 10000 and followCountLimit to 2, both as Long.
     */
    class EnterExitConfig {
        @SerializedName("enable_enter_follow")
        var enableEnterFollow: Boolean? = false

        @SerializedName("enable_enter_nearby")
        var enableEnterNearby: Boolean? = false

        @SerializedName("category_stay_time")
        var categoryStayTime: Long = 10000

        @SerializedName("follow_count_limit")
        var followCountLimit: Long = 2
    }

    /**
     * enableSwitch is an Int with a default of 1, not a Boolean. Gson fills it only from a JSON
     * number, and a JSON true or false fails to parse into it. maxAccountCount defaults to 10.
     */
    class SwitchAccountConfig {
        @SerializedName("max_account_count")
        var maxAccountCount = 10

        @SerializedName("enable_switch")
        var enableSwitch = 1
    }

    /**
     * By default prefetch is off and the count is 0.
     */
    class PrefetchConfig {
        @SerializedName("enable")
        var enable = false

        @SerializedName("prefetch_count")
        var prefetchNum = 0
    }

    private val TAG: String = BuzzSettings::class.java.name

    /**
     * This is the pattern for every cached item below: a storage key, a default value and an
     * anonymous TypeTokenProvider. The object : TypeToken<...>() {} subclass records the full
     * generic type at runtime, which erasure would otherwise drop, so List<String> and Map<String,
     * Long> stay distinct. A new item needs a token that matches its value type.
     */
    val followRecommendViewConfig = CachedSettingItem("follow_recommend_view_show_categories", FollowRecommendConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<FollowRecommendConfig> = object : TypeToken<FollowRecommendConfig>() {}
    })

    /**
     * Defaults to an empty list. The token carries List<String>, so the elements are read as
     * strings.
     */
    val nearbyTabCityNames = CachedSettingItem("nearby_tab_show_city_names", emptyList<String>(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<List<String>> = object : TypeToken<List<String>>() {}
    })

    @JvmField
    val chatroomGifHint = BooleanPreference("chatroom_gif_hint", true)

    val termUpdateNoticeMaxShowVersion = IntPreference("term_update_notice_dialog_max_show_version", 11)

    val creatorLevel = IntPreference("creator_level", 0)

    val launchWhenFirstLaunch = BooleanPreference("launch_when_first_launch", false)

    val apkDownloadConfig = CachedSettingItem("apk_download_config", ApkDownloadConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<ApkDownloadConfig> = object : TypeToken<ApkDownloadConfig>() {}
    })

    @JvmField
    val enabledFlag = BooleanPreference("is_enabled", true)

    val whatsAppIconAnimationStrategy = CachedSettingItem("whats_app_icon_animation_strategy", AnimationSetting(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<AnimationSetting> = object : TypeToken<AnimationSetting>() {}
    })

    val heloUgcVeEntry = CachedSettingItem("helo_ugc_ve_entry", VeEntryConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<VeEntryConfig> = object : TypeToken<VeEntryConfig>() {}
    })

    class UgcTemplateSettings {
        // The template list tab the MV page opens on; blank leaves it to the page.
        @SerializedName("default_template_list_tab")
        var defaultTemplateListTab: String = ""
    }

    val ugcTemplateSettings = CachedSettingItem("ugc_template_settings", UgcTemplateSettings(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<UgcTemplateSettings> = object : TypeToken<UgcTemplateSettings>() {}
    })

    // Whether the UGC entrance's MV tab marks itself new only for an unseen template record.
    val ugcVeEntryBeforeEnter = CachedSettingItem("ugc_ve_entry_before_enter", false, object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<Boolean> = object : TypeToken<Boolean>() {}
    })

    val appLoginConfig = CachedSettingItem("app_login_config", LoginConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<LoginConfig> = object : TypeToken<LoginConfig>() {}
    })

    /**
     * Declared var, so the preference object itself can be replaced. Code that reads the property
     * afterwards gets the new object, while references taken earlier keep the old one.
     */
    var authIntroductionUrlToggle = BooleanPreference("auth_introduction_url_toggle", false)

    @JvmField
    val lastUgcToastTime = LongPreference("last_ugc_toast_time", 0L)

    @JvmField
    val lastUgcShowCount = IntPreference("last_ugc_show_count", 0)

    /**
     * The key is GlobalState.toggleKey converted to a string once, when BuzzSettings is
     * initialized. Later changes to toggleKey do not change this preference's key.
     */
    @JvmField
    val dynamicKeyToggle = BooleanPreference(GlobalState.toggleKey.toString(), true)

    @JvmField
    val shouldShowUgDialog = BooleanPreference("should_show_ug_dialog", true)

    val useNewRepostStyle = BooleanPreference("use_new_repost_style", false)

    // downloads from the action bar before the update guide shows
    val downloadActionCount = IntPreference("download_action_count", 0)

    val enableAddContactInFollow = BooleanPreference("enable_add_contact_in_follow", false)

    val buzzFeedFastScrollThreshold = IntPreference("buzz_feed_fast_scroll_threshold", 0)

    @JvmField
    val whatsappRedTipsLastShowTime = LongPreference("whatsapp_red_tips_last_show_time", 0L)

    @JvmField
    val lastUploadContactsTime = LongPreference("last_upload_contacts_time", 0L)

    @JvmField
    val lastGetApkInfoTime = LongPreference("last_get_apk_info_time", 0L)

    @JvmField
    val latestApkUrl = StringPreference("key_latest_apk_url", "")

    @JvmField
    val lastGetApkInfoUrl = StringPreference("last_get_apk_info_url", "")

    val searchInContactDotHasShow = BooleanPreference("search_in_contact_dot_has_show", false)

    val buzzSearchGuessWordsEnable = BooleanPreference("buzz_search_guess_words_enable", false)
    @JvmField
    val searchInviterHasShow = BooleanPreference("search_inviter_has_show", false)

    @JvmField
    val searchInviterStartTime = LongPreference("search_inviter_start_time", 0L)

    val searchContactEntranceShow = BooleanPreference("search_contact_entrance_show", false)

    val buzzShareShowContacts = BooleanPreference("buzz_share_show_contacts", false)

    /**
     * The default handed over is null rather than "", as it is for the next URL, so readers of
     * both must allow null.
     */
    val apkShareIconUrl = StringPreference("apk_share_icon_url", null)

    val whatsAppApkShareIconUrl = StringPreference("whats_app_apk_share_icon_url", null)

    val buzzDownloadClickCount = IntPreference("buzz_download_click_count", 0)

    /**
     * The key is spelled enable_feedback_in_share_dialig. Stored values are found only under that
     * exact string.
     */
    val enableFeedbackInShareDialog = BooleanPreference("enable_feedback_in_share_dialig", false)

    val enableFeedExitEnterLogic = BooleanPreference("enable_feed_exit_enter_logic", false)

    val buzzNotificationCenterConfig = CachedSettingItem("buzz_notification_center_config", BuzzNotificationCenterConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<BuzzNotificationCenterConfig> = object : TypeToken<BuzzNotificationCenterConfig>() {}
    })

    val immersiveFpsPromotionConfig = CachedSettingItem("immersize_fps_promotion_config", ImmersiveFpsPromotionConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<ImmersiveFpsPromotionConfig> = object : TypeToken<ImmersiveFpsPromotionConfig>() {}
    })

    val ugcHoliFabHoliMarker = BooleanPreference("ugc_holi_fab_holi_marker", false)

    val ugcVeLplMarker = BooleanPreference("ugc_ve_lpl_marker", false)

    val enableUgcChallenge = BooleanPreference("enable_ugc_challenge", true)

    val enableUgcWorkSpaceClear = BooleanPreference("enable_ugc_work_space_clear", false)

    /**
     * The guide defaults are an open count of 2, a day interval of 1 and a max show count of 0.
     * The veGuideShowAppHasOpenCount and veGuideHasShowCount counters below start at 0.
     */
    val veGuideShowInAppOpenCount = IntPreference("ve_guide_show_in_app_open_count", 2)

    @JvmField
    val veGuideShowAppHasOpenCount = IntPreference("ve_guide_show_app_has_open_count", 0)

    val veGuideShowDayInterval = IntPreference("ve_guide_show_day_interval", 1)

    @JvmField
    val veGuideShowTime = LongPreference("ve_guide_show_time", 0)

    val veGuideMaxShowCount = IntPreference("ve_guide_max_show_count", 0)

    @JvmField
    val veGuideHasShowCount = IntPreference("ve_guide_has_show_count", 0)

    @JvmField
    val veGuideFirstVeInstalled = BooleanPreference("ve_guide_first_ve_installed", false)

    @JvmField
    val veGuideHasEnterUgcPost = BooleanPreference("ve_guide_has_enter_ugc_post", false)

    @JvmField
    val templateGuideHasShown = BooleanPreference("template_guide_has_shown", false)

    val templateHasEntered = BooleanPreference("template_has_entered", false)

    @JvmField
    val ugcPagerEntranceHasEntered = BooleanPreference("ugc_pager_entrance_has_entered", false)

    @JvmField
    val veEditLayoutHasEntered = BooleanPreference("ve_edit_layout_has_entered", false)

    val enableFeedFansBroadcast = BooleanPreference("enable_feed_fans_broadcast", false)

    val hasShowFeedFansBroadcastTips = BooleanPreference("has_show_feed_fans_broadcast_tips", false)

    val enableUgcShareGuide = BooleanPreference("enable_ugc_share_guide", false)

    val enableHeloIdGuidance = BooleanPreference("enable_helo_id_guidance", false)

    val enableAntiSecSdk = BooleanPreference("enable_anti_sec_sdk", true)

    val enablePlayMyBestBitrateVideo = BooleanPreference("enable_play_my_best_biterate_video", false)

    val enableGifComment = BooleanPreference("is_enable_gif_comment", false)

    val verticalImmersiveEnableProfile = BooleanPreference("vertical_immersive_enable_profile", false)

    val verticalImmersiveAvailable = BooleanPreference("vertical_immersive_available", false)

    val enableGlideUseTtnetFromBusiness = BooleanPreference("enable_glide_use_ttnet_from_business", true)

    val enableImageLoadCancel = BooleanPreference("enable_image_load_cancel", false)

    val doubleClickLikeTimeGap = IntPreference("double_click_like_time_gap", 100)

    val profileEnableNewCard = BooleanPreference("profile_enable_new_card", false)

    val useWebpSdkProcessImage = BooleanPreference("is_use_webp_sdk_process_image", false)

    val immersiveVideoDirectVertical = BooleanPreference("immersive_video_direct_vertical", false)

    val enableNewMediaViewer = BooleanPreference("enable_new_media_viewer", false)

    val showGalleryGifVideo = BooleanPreference("show_gallery_gif_video", false)

    @JvmField
    val topicVoteDontShow = BooleanPreference("topic_vote_dont_show", false)

    val pushDarkModeControlType = IntPreference("push_dark_mode_control_type", 2)

    val shouldUploadAppCheckList = BooleanPreference("should_upload_app_check_list", true)

    val isFirstUploadAppList = BooleanPreference("is_first_upload_app_list", true)

    /**
     * Defaults to -1L, while isFirstUploadAppList above starts as true.
     */
    val firstUploadAppListTime = LongPreference("first_upload_app_list_time", -1L)

    val loginAgeGateShow = BooleanPreference("login_age_gate_show", true)

    /**
     * The item's key login_gsma_enable is the same string as the JSON key of LoginGsmaConfig's own
     * switch, but at a different level. This item holds the whole config object, not just the
     * switch.
     */
    val loginGsmaEnable = CachedSettingItem("login_gsma_enable", LoginGsmaConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<LoginGsmaConfig> = object : TypeToken<LoginGsmaConfig>() {}
    })

    val bottomTabAddText = BooleanPreference("bottom_tab_add_text", false)

    val enableVoiceCode = BooleanPreference("enable_voice_code", true)

    val enableDeviceManagement = BooleanPreference("enable_device_management", false)

    val profileGalleryFeedLoadThumbnail = BooleanPreference("profile_gallery_feed_load_thumbnail", true)

    @JvmField
    val lastSsoValidationTime = LongPreference("last_sso_validation_time", 0L)

    val enableNewLoginUi = BooleanPreference("enable_new_login_ui", false)

    @JvmField
    val voteDialogShowTime = LongPreference("vote_dialog_show_time", 0L)

    val whatsappStatusOptimizeOption = CachedSettingItem("whatsapp_status_optimize_option", WhatsappStatusOptimizeOption(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<WhatsappStatusOptimizeOption> = object : TypeToken<WhatsappStatusOptimizeOption>() {}
    })

    val dailyDrawConfig = CachedSettingItem("daily_draw_config", DailyDrawConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<DailyDrawConfig> = object : TypeToken<DailyDrawConfig>() {}
    })

    /**
     * Uses the same class as the next item, but with a separate key and a separate default
     * instance.
     */
    val buzzUpdateConfig = CachedSettingItem("buzz_update_config", BuzzUpdateConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<BuzzUpdateConfig> = object : TypeToken<BuzzUpdateConfig>() {}
    })

    val buzzActionUpdateConfig = CachedSettingItem("buzz_action_update_config", BuzzUpdateConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<BuzzUpdateConfig> = object : TypeToken<BuzzUpdateConfig>() {}
    })

    /** The topic tab's banner config under the name the trends feed's top card reads. */
    val buzzTopicTabBannerConfig get() = topicTabBannerConfig

    /**
     * Declared after the buzzTopicTabBannerConfig alias above. That works because the alias is a
     * getter evaluated on each read, not during object initialization.
     */
    val topicTabBannerConfig = CachedSettingItem("topic_tab_banner_config", TopicBannerConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<TopicBannerConfig> = object : TypeToken<TopicBannerConfig>() {}
    })

    val tokenSdkConfig = CachedSettingItem("token_sdk_config", TokenSdkConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<TokenSdkConfig> = object : TypeToken<TokenSdkConfig>() {}
    })

    val buzzGlideConfig = CachedSettingItem("buzz_glide_config", ByteGlideConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<ByteGlideConfig> = object : TypeToken<ByteGlideConfig>() {}
    })

    val buzzSwitchAccount = CachedSettingItem("buzz_switch_account", SwitchAccountConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<SwitchAccountConfig> = object : TypeToken<SwitchAccountConfig>() {}
    })

    val ugShareDialogTitleConfig = CachedSettingItem("ug_share_dialog_title_config", ShareDialogTitleConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<ShareDialogTitleConfig> = object : TypeToken<ShareDialogTitleConfig>() {}
    })

    val buzzVideoDownloaderConfig = CachedSettingItem("buzz_video_downloader_config", VideoDownloaderConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<VideoDownloaderConfig> = object : TypeToken<VideoDownloaderConfig>() {}
    })

    val buzzInviterDialogConfig = CachedSettingItem("buzz_inviter_dialog_config", InviterDialogConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<InviterDialogConfig> = object : TypeToken<InviterDialogConfig>() {}
    })

    val buzzFeedEnterExitConfig = CachedSettingItem("buzz_feed_enter_exit_config", EnterExitConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<EnterExitConfig> = object : TypeToken<EnterExitConfig>() {}
    })

    val heloStorageClearConfig = CachedSettingItem("helo_storage_clear_config", StorageConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<StorageConfig> = object : TypeToken<StorageConfig>() {}
    })

    val buzzMainTitleIconConfig = CachedSettingItem("buzz_main_title_icon_config", TitleIconConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<TitleIconConfig> = object : TypeToken<TitleIconConfig>() {}
    })

    val buzzVideoCardImprConfig = CachedSettingItem("buzz_video_card_impr_config", VideoCardImprConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<VideoCardImprConfig> = object : TypeToken<VideoCardImprConfig>() {}
    })

    val buzzCommentRepostConfig = CachedSettingItem("buzz_comment_repost_config", CommentRepostConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<CommentRepostConfig> = object : TypeToken<CommentRepostConfig>() {}
    })

    val multiShareStrategy = CachedSettingItem("multi_share_strategy", MultiShareStrategy(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<MultiShareStrategy> = object : TypeToken<MultiShareStrategy>() {}
    })

    val multiImageShareStrategy = CachedSettingItem("multi_image_share_strategy", MultiImageShareStrategy(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<MultiImageShareStrategy> = object : TypeToken<MultiImageShareStrategy>() {}
    })

    val singleImageShareStrategy = CachedSettingItem("single_image_share_strategy", SingleImageShareStrategy(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<SingleImageShareStrategy> = object : TypeToken<SingleImageShareStrategy>() {}
    })

    val coverWatermarkSwitch = CachedSettingItem("cover_watermark_switch", CoverWatermarkSwitch(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<CoverWatermarkSwitch> = object : TypeToken<CoverWatermarkSwitch>() {}
    })

    val waterMarkStrategy = CachedSettingItem("water_mark_strategy", WaterMarkStrategy(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<WaterMarkStrategy> = object : TypeToken<WaterMarkStrategy>() {}
    })

    val shareTextTemplateConfig = CachedSettingItem("share_text_template_config", ShareTextTemplateConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<ShareTextTemplateConfig> = object : TypeToken<ShareTextTemplateConfig>() {}
    })

    val shareTestConfig = CachedSettingItem("share_test_config", ShareTestConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<ShareTestConfig> = object : TypeToken<ShareTestConfig>() {}
    })

    val buzzSearchHistoryConfig = CachedSettingItem("buzz_search_history_config", SearchHistoryConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<SearchHistoryConfig> = object : TypeToken<SearchHistoryConfig>() {}
    })

    val enableShareAppLink = BooleanPreference("enable_share_app_link", true)

    @JvmField
    val walletReddot = BooleanPreference("wallet_reddot", true)

    val buzzHeloIdEnable = BooleanPreference("buzz_helo_id_enable", false)

    val buzzHeloInfluenceEnable = BooleanPreference("buzz_helo_influence_enable", false)

    val heloUgcLinkDetectRule = StringPreference("helo_ugc_link_detect_rule", "(?i)(http|https)://[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-.,@?^=%&/~+#]*[\\w\\-@?^=%&/~+#])\\ ")

    val buzzThumbnailLoad = BooleanPreference("buzz_thumbnail_load", false)

    val heloPublishTimeShowConfig = BooleanPreference("helo_publish_time_show_config", true)

    val imageDecodeFormat = IntPreference("image_decode_format", 0)

    @JvmField
    val heloShareMusicVideo = BooleanPreference("helo_share_music_video", false)

    @JvmField
    val hasShowContactFriendDialog = BooleanPreference("has_show_contact_friend_dialog", false)

    @JvmField
    val preContactFriendShowTime = LongPreference("pre_contact_friend_show_time", 0L)

    val buzzUpdateDialogShowCount = CachedSettingItem("buzz_update_dialog_show_count", UpdateDialogShowCount(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<UpdateDialogShowCount> = object : TypeToken<UpdateDialogShowCount>() {}
    })

    val shareApkTitle = StringPreference("share_apk_title", "")

    val shareBannerCellSwitcher = BooleanPreference("share_banner_cell_switcher", false)

    @JvmField
    val signInFlowStyle = IntPreference("sign_in_flow_style", 0)

    @JvmField
    val apkShareEnableLocal = BooleanPreference("apk_share_enable_local", true)

    @JvmField
    val apkShareShowTime = LongPreference("apk_share_show_time", 0)

    @JvmField
    val apkShareShowCount = IntPreference("apk_share_show_count", 0)

    val shownEmojisGuideTipCount = IntPreference("shown_emojis_guide_tip_count", 0)

    /**
     * Whether comments may carry a GIF (the comment list dialog's GIF button and its guide): the
     * app settings' is_enable_gif_comment, which also shows the post page's GIF button.
     */
    val isEnableGifComment get() = enableGifComment

    val lastShowUpdateTime = LongPreference("last_show_update_time", 0)

    @JvmField
    val searchHintId = LongPreference("search_hint_id", 0)

    @JvmField
    val searchHintText = StringPreference("search_hint_text", "")

    @JvmField
    val searchHintChangeTime = LongPreference("search_hint_change_time", 0)

    @JvmField
    val searchHintSequence = IntPreference("search_hint_sequence", -1)

    @JvmField
    val inviteFriendsStatus = IntPreference("invite_friends_status", 0)

    /**
     * The default depends on the device: true on Android 6.0 (API 23, Build.VERSION_CODES.M) and
     * above, false below it.
     */
    @JvmField
    val buzzContactPermStatus = BooleanPreference("buzz_contact_perm_status", Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)

    val heloFollowKolLayoutNew = BooleanPreference("helo_follow_kol_layout_new", false)

    @JvmField
    val buzzLastLaunchTime = LongPreference("buzz_last_launch_time", 0)

    @JvmField
    val languageFeedShowSwitchFeedTime = BooleanPreference("language_feed_show_switch_feed_time", false)

    val heloDownloadShareGuideInterval = LongPreference("helo_download_share_guide_interval", 5000)

    val heloEveryDayNoShowCount = IntPreference("helo_every_day_no_show_count", 2)

    val clickUgcChallengeFab = BooleanPreference("click_ugc_challenge_fab", false)

    val showChallengeFabTipsCount = IntPreference("show_challenge_fab_tips_count", 3)

    val hasShowChallengeFabTipsCount = IntPreference("has_show_challenge_fab_tips_count", 3)

    val clickUgcChallengeFabInEffect = BooleanPreference("click_ugc_challenge_fab_in_effect", false)

    val showEffectPhotoViewerTipsCount = IntPreference("show_effect_photo_viewer_tips_count", 3)

    val hasShowEffectPhotoViewerTipsCount = IntPreference("has_show_effect_photo_viewer_tips_count", 3)

    val enableImageDebug = BooleanPreference("enable_image_debug", false)

    @JvmField
    val lastAlarmTimestamp = LongPreference("last_alarm_timestamp", 0)

    val showSearchBarWord = BooleanPreference("show_search_bar_word", false)

    val pullCountToShowUserCategory = IntPreference("pull_count_to_show_user_category", 5)

    @JvmField
    val keyPreSystemAlertPermissionTime = LongPreference("key_pre_system_alert_permission_time", 0)

    val keyVideoListCardMoreCount = IntPreference("key_video_list_card_more_count", 3)

    /**
     * topicLabelConfig below returns this same object through a getter, so both names read and
     * write one preference.
     */
    val superTopicLabelConfig = BooleanPreference("super_topic_label_config", false)

    // The same setting under the name the related-trending row reads.
    val topicLabelConfig: BooleanPreference get() = superTopicLabelConfig

    val searchPresetWordConfig = CachedSettingItem("search_preset_word_config", SearchPresetWordConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<SearchPresetWordConfig> = object : TypeToken<SearchPresetWordConfig>() {}
    })

    val searchConfig = CachedSettingItem("search_config", SearchConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<SearchConfig> = object : TypeToken<SearchConfig>() {}
    })

    val searchFromTopicDefaultWord = CachedSettingItem("search_from_topic_default_word", SearchTopicWordConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<SearchTopicWordConfig> = object : TypeToken<SearchTopicWordConfig>() {}
    })

    val searchFirstScreenConfig = CachedSettingItem("search_first_screen_config", SearchFirstScreenConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<SearchFirstScreenConfig> = object : TypeToken<SearchFirstScreenConfig>() {}
    })

    val enableRegisterRefuseUploadGender = BooleanPreference("enable_register_refuse_upload_gender", false)

    val enableRegisterChooseGender = BooleanPreference("enable_register_choose_gender", false)

    val kolRecommendLanguageList = CachedSettingItem("kol_recommend_language_list", listOf("hi", "kn", "ml", "mr", "pa", "ta", "te", "en"), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<List<String>> = object : TypeToken<List<String>>() {}
    })

    val videoHardwareDecodeEnableMobileList = CachedSettingItem("video_hardware_decode_enable_mobile_list", emptyList<String>(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<List<String>> = object : TypeToken<List<String>>() {}
    })

    @JvmField
    val unreadFollowTabBadgeNum = IntPreference("unread_follow_tab_badge_num", 0)

    @JvmField
    val followBadgeStrategy = IntPreference("follow_badge_strategy", 0)

    @JvmField
    val buzzLoginStyle = IntPreference("buzz_login_style", 0)

    /**
     * buzzUpdateDialogShow further down is initialized from this property, so this declaration
     * must stay above it. If it were moved below, that alias would capture null during object
     * initialization.
     */
    val updateDialogShow = BooleanPreference("update_dialog_show", false)

    val buzzImmersiveVideoMute = BooleanPreference("buzz_immersive_video_mute", false)

    /**
     * JSON object keys are strings, so Gson converts the Long keys to text when writing and parses
     * them back when reading.
     */
    val switchPhoneNumTime = CachedSettingItem("switch_phone_num_time", hashMapOf<Long, Long>(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<HashMap<Long, Long>> = object : TypeToken<HashMap<Long, Long>>() {}
    })

    /**
     * Code that changes topicStyle or categoryStyle on the held ActionBarStyleConfig must call
     * setDirty(true), or the inverted maps keep their old contents.
     */
    val buzzActionBarStyleConfig = CachedSettingItem("buzz_action_bar_style_config", ActionBarStyleConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<ActionBarStyleConfig> = object : TypeToken<ActionBarStyleConfig>() {}
    })

    @JvmField
    val recLanguage = StringPreference("rec_language", "")

    val enableTtLogin = BooleanPreference("enable_tt_login", true)

    val enableOneKeyLogin = BooleanPreference("enable_one_key_login", false)

    val enableHeloAuth = BooleanPreference("enable_helo_auth", true)

    val enablePreloadEffect = BooleanPreference("enable_preload_effect", false)
    @JvmField
    val lastPreloadEffectTime = LongPreference("last_preload_effect_time", 0L)

    val vePreloadEffectInterval = IntPreference("ve_preload_effect_interval", 30)

    val ugcPhotoEntryPicUrl = StringPreference("ugc_photo_entry_pic_url", "")

    val ugcVideoEntryPicUrl = StringPreference("ugc_video_entry_pic_url", "")

    val ugcEntryPicUrl = StringPreference("ugc_entry_pic_url", "")

    val enableHeloAot = BooleanPreference("enable_helo_aot", true)

    val trendsTopCardRefreshEnable = BooleanPreference("trends_top_card_refresh_enable", true)

    val enableCancelAccount = BooleanPreference("enable_cancel_account", false)

    val oneClickLoginEnable = BooleanPreference("one_click_login_enable", false)

    val isBannedAccount = BooleanPreference("is_banned_account", false)

    val ugcEntranceIconType = IntPreference("ugc_entrance_icon_type", 0)

    val ugcEntranceIconRes = StringPreference("ugc_entrance_icon_res", "")

    val ugcCurrentEntranceIconType = IntPreference("ugc_current_entrance_icon_type", 0)

    val ugcCurrentEntranceIconRes = StringPreference("ugc_current_entrance_icon_res", "")

    /**
     * Whether the device id registration has finished on this install.
     */
    val isDeviceRegistered = BooleanPreference("is_device_registered", false)

    val guideLastShowDayInterval = IntPreference("guide_last_show_day_interval", 3)

    val veLastPostDayInterval = IntPreference("ve_last_post_day_interval", 3)

    val veGuideDefaultClickRate = IntPreference("ve_guide_default_click_rate", 100)

    val useOldUgcGuide = BooleanPreference("use_old_ugc_guide", true)

    @JvmField
    val veGuideLastShowTime = LongPreference("ve_guide_last_show_time", 0L)

    val veUgcLastPostTime = LongPreference("ve_ugc_last_post_time", 0L)

    /**
     * This counter and veGuideHasClickCount below default to 1, while the other guide counters
     * start at 0.
     */
    @JvmField
    val veNewGuideHasShowCount = IntPreference("ve_new_guide_has_show_count", 1)

    @JvmField
    val veGuideHasClickCount = IntPreference("ve_guide_has_click_count", 1)

    val videoPreloadEnable = BooleanPreference("video_preload_enable", false)

    // UGC settings from the server's ugc config. The *Server copies hold the last server value, so
    // a value the user picked (resolution, image quality) is kept while it differs from it.
    val ugcEntryEnabled = BooleanPreference("ugc_entry_enabled", false)
    val ugcMaxVideoDuration = IntPreference("ugc_max_video_duration", 0)
    val ugcVideoConfig = StringPreference("ugc_video_config", "")
    val ugcImageConfig = StringPreference("ugc_image_config", "")
    val ugcMusicConfig = StringPreference("ugc_music_config", "")
    val ugcMaxImageCount = IntPreference("ugc_max_image_count", 0)
    val ugcMaxTextLength = IntPreference("ugc_max_text_length", 0)
    val ugcMinVideoDuration = IntPreference("ugc_min_video_duration", 0)
    val ugcDraftEnabled = BooleanPreference("ugc_draft_enabled", false)
    /**
     * ugcDraftMaxCount defaults to 20 and ugcMaxTitleLength to 1000, while the other UGC counts
     * and lengths here default to 0.
     */
    val ugcDraftMaxCount = IntPreference("ugc_draft_max_count", 20)
    val ugcLocationEnabled = BooleanPreference("ugc_location_enabled", false)
    val ugcTemplateEnabled = BooleanPreference("ugc_template_enabled", false)
    val ugcMentionEnabled = BooleanPreference("ugc_mention_enabled", false)
    val ugcTopicEnabled = BooleanPreference("ugc_topic_enabled", false)
    val ugcRepostRichTitleEnabled = BooleanPreference("ugc_repost_rich_title_enabled", false)
    val ugcUploadConfig = StringPreference("ugc_upload_config", "")
    val ugcVideoResolution = StringPreference("ugc_video_resolution", "")
    val ugcVideoResolutionServer = StringPreference("ugc_video_resolution_server", "")
    val ugcImageQuality = StringPreference("ugc_image_quality", "")
    val ugcImageQualityServer = StringPreference("ugc_image_quality_server", "")
    val ugcMaxTitleLength = IntPreference("ugc_max_title_length", 1000)
    val ugcStickerEnabled = BooleanPreference("ugc_sticker_enabled", false)
    val ugcMaxHashtagCount = IntPreference("ugc_max_hashtag_count", 0)
    val ugcMaxMentionCount = IntPreference("ugc_max_mention_count", 0)
    val ugcEffectConfig = StringPreference("ugc_effect_config", "")
    val ugcFilterConfig = StringPreference("ugc_filter_config", "")
    // Whether the media chooser's camera cell shoots into the app's own files (else a media store row).
    val ugcCameraEnabled = BooleanPreference("ugc_camera_enabled", false)

    /**
     * A var with a default of 40000L, so the property itself may be swapped for another
     * LongPreference.
     */
    var keyGifWaitTimeout = LongPreference("key_gif_wait_timeout", 40000L)

    var enableChangeViewContext = BooleanPreference("enable_change_view_context", false)

    @JvmField
    val hasSelectEnglishOption = IntPreference("has_select_english_option", -1)

    @JvmField
    var keyLanguageStyle = IntPreference("key_language_style", -1)

    @JvmField
    val hasShowNPlanDialog = BooleanPreference("has_show_n_plan_dialog", false)

    val enableFeedRecommendReason = BooleanPreference("enable_feed_recommend_reason", false)

    var isPendantsPopViewShowing = BooleanPreference("is_pendants_pop_view_showing", false)

    val activeResourceRetentionAllowed = BooleanPreference("active_resource_retention_allowed", false)

    val isDetailPageMediaAutoPause = BooleanPreference("is_detail_page_media_auto_pause", true)

    /**
     * The server's "enable_helo_aot": compile the app ahead of time with the speed profile.
     */
    val buzzForceSpeedProfileEnable = BooleanPreference("buzz_force_speed_profile_enable", false)

    @JvmField
    val trendsListAnalyseConfig = BooleanPreference("trends_list_analyse_config", false)
    val trendsListAnimCacheConfig = BooleanPreference("trends_list_anim_cache_config", false)

    val pbEnable = BooleanPreference("pb_enable", false)

    /**
     * Declared var, so the whole FindFriendsConfig item can be swapped. Its value class has
     * defaults on every constructor parameter.
     */
    var findFriendsConfig = CachedSettingItem("find_friends_config", FindFriendsConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<FindFriendsConfig> = object : TypeToken<FindFriendsConfig>() {}
    })

    val isRestrictedMode = BooleanPreference("is_restricted_mode", false)

    val digitalWellbeingShow = BooleanPreference("digital_wellbeing_show", false)

    val needSyncRestrictMode = BooleanPreference("need_sync_restrict_mode", false)

    val safetyCenterShow = CachedSettingItem("safety_center_show", SafetyCenterConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<SafetyCenterConfig> = object : TypeToken<SafetyCenterConfig>() {}
    })

    val ugcIsShownWatermarkTip = BooleanPreference("ugc_is_shown_watermark_tip", false)

    @JvmField
    val creatorProofEntranceClickOrClose = BooleanPreference("creator_proof_entrance_click_or_close", false)

    @JvmField
    val creatorProofEntranceShowTime = LongPreference("creator_proof_entrance_show_time", -1L)

    val isTurnOnPeopleNearby = BooleanPreference("is_turn_on_people_nearby", false)

    val asyncConfigBytewebview = BooleanPreference("async_config_bytewebview", true)

    val enableByteWebview = BooleanPreference("enable_byte_webview", false)

    val enableAdByteWebview = BooleanPreference("enable_ad_byte_webview", false)

    @JvmField
    val voteResultDialogShow = StringPreference("vote_result_dialog_show", "")

    @JvmField
    var voteUnlockBookAnimationShow = BooleanPreference("vote_unlock_book_animation_show", true)

    @JvmField
    val dailyDrawState = CachedSettingItem("daily_draw_state", DailyDrawState(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<DailyDrawState> = object : TypeToken<DailyDrawState>() {}
    })

    val requestCityListInterval = CachedSettingItem("request_city_list_interval", RequestCityListConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<RequestCityListConfig> = object : TypeToken<RequestCityListConfig>() {}
    })

    val avatarPendantConfig = CachedSettingItem("avatar_pendant_config", AvatarPendantConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<AvatarPendantConfig> = object : TypeToken<AvatarPendantConfig>() {}
    })

    /**
     * Returns the avatarPendantConfig item itself, so this function and the property reach the
     * same object.
     */
    fun avatarPendant() = avatarPendantConfig

    /** This object, under the name its Kotlin callers of the other version use. */
    val instance: BuzzSettings
        get() = this

    @JvmField
    val pendantPopWindowLastShowtime = LongPreference("pendant_pop_window_last_showtime", 0)

    @JvmField
    val pendantPopWindowShowCount = IntPreference("pendant_pop_window_show_count", 0)

    val videoQualityNewConfig = CachedSettingItem("video_quality_new_config", VideoQualityConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<VideoQualityConfig> = object : TypeToken<VideoQualityConfig>() {}
    })

    val lastVideoQualityStallTime = LongPreference("last_video_quality_stall_time", 0)
    val lastVideoCompleteTime = LongPreference("last_video_complete_time", 0)

    val clientTimeFix = CachedSettingItem("client_time_fix", ClientTimeFixConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<ClientTimeFixConfig> = object : TypeToken<ClientTimeFixConfig>() {}
    })

    val diwaliConfig = CachedSettingItem("diwali_config", DiwaliConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<DiwaliConfig> = object : TypeToken<DiwaliConfig>() {}
    })

    val diwaliResourceLastUrl = StringPreference("diwali_resource_last_url", "")

    val diwaliFireworkLastShow = LongPreference("diwali_firework_last_show", 0)

    /**
     * The explicit type argument Set<String> lets the linkedSetOf default, a LinkedHashSet that
     * keeps insertion order, stand for the Set that the token names.
     */
    @JvmField
    val diwaliContactInvited = CachedSettingItem<Set<String>>("diwali_contact_invited", linkedSetOf<String>(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<Set<String>> = object : TypeToken<Set<String>>() {}
    })

    val topicCardBackground = BooleanPreference("topic_card_background", false)

    val enableFeedRcmReason = BooleanPreference("enable_feed_rcm_reason", false)

    val lastTopicBackgroundGuidShowTime = LongPreference("last_topic_background_guid_show_time", 0L)

    val realtimeUseractionUpload = CachedSettingItem("realtime_useraction_upload", UserActionUploadConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<UserActionUploadConfig> = object : TypeToken<UserActionUploadConfig>() {}
    })

    val adWebviewMonitorConfig = StringPreference("ad_webview_monitor_config", "")

    val articleWebviewMonitorConfig = StringPreference("article_webview_monitor_config", "")

    val levelupLanguageMulti = BooleanPreference("levelup_language_multi", true)

    /**
     * The explicit List<Long> type lets the ArrayList default match the token's declared type.
     */
    val selectSubLanguageUseridList = CachedSettingItem<List<Long>>("select_sub_language_userid_list", ArrayList<Long>(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<List<Long>> = object : TypeToken<List<Long>>() {}
    })

    val isShowSubLanguageCardWithoutLogin = BooleanPreference("is_show_sub_language_card_without_login", false)

    /**
     * The token names ConcurrentHashMap itself rather than Map, so a value read through it is of
     * the same concrete type as the default.
     */
    val heloLayersPathConfig = CachedSettingItem("helo_layers_path_config", ConcurrentHashMap<String, List<String>>(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<ConcurrentHashMap<String, List<String>>> = object : TypeToken<ConcurrentHashMap<String, List<String>>>() {}
    })

    @JvmField
    val choosedPreloadMicroGames = StringPreference("choosed_preload_micro_games", "")

    val backupDnsConfig = CachedSettingItem("backup_dns_config", BackupDnsConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<BackupDnsConfig> = object : TypeToken<BackupDnsConfig>() {}
    })

    @JvmField
    var trendsNotificationConfig = CachedSettingItem("trends_notification_config", TrendsNotificationConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<TrendsNotificationConfig> = object : TypeToken<TrendsNotificationConfig>() {}
    })

    /**
     * Private, so the item is reached only through detachRecycleSetting() below.
     */
    private val detachRecycle = CachedSettingItem("detach_recycle_setting", DetachRecycleConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<DetachRecycleConfig> = object : TypeToken<DetachRecycleConfig>() {}
    })

    /**
     * Returns the private item unchanged. Its value's isEnabled() reports the enable field.
     */
    fun detachRecycleSetting() = detachRecycle

    var meTabProfileHeader = CachedSettingItem("me_tab_profile_header", MeTabProfileHeaderConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<MeTabProfileHeaderConfig> = object : TypeToken<MeTabProfileHeaderConfig>() {}
    })

    @JvmField
    val hasShowFriendTipUsers = StringPreference("has_show_friend_tip_users", "")

    @JvmField
    val enterGameCenter = StringPreference("enter_game_center", "")

    val doNotShowDiversionLayout = BooleanPreference("do_not_show_diversion_layout", false)

    val domainWhiteList = CachedSettingItem("domain_white_list", DomainWhiteListConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<DomainWhiteListConfig> = object : TypeToken<DomainWhiteListConfig>() {}
    })

    val videoPlayerOptionAbConfig = CachedSettingItem("video_player_option_ab_config", VideoPlayerOptionConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<VideoPlayerOptionConfig> = object : TypeToken<VideoPlayerOptionConfig>() {}
    })

    val videoTtOptionCopy = CachedSettingItem("video_tt_option_copy", VideoTtOptionConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<VideoTtOptionConfig> = object : TypeToken<VideoTtOptionConfig>() {}
    })

    /**
     * Both the default and the token use AppSettings.ConfigurableH5ChannelConfig, so this item's
     * JSON shape is defined by that class.
     */
    val configurableH5TabConfig = CachedSettingItem("configurable_h5_tab_config", AppSettings.ConfigurableH5ChannelConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<AppSettings.ConfigurableH5ChannelConfig> = object : TypeToken<AppSettings.ConfigurableH5ChannelConfig>() {}
    })

    @JvmField
    val configurableH5TabShowNewBadge = BooleanPreference("configurable_h5_tab_show_new_badge", true)

    val isCommonH5TabUseBytewebview = BooleanPreference("is_common_h5_tab_use_bytewebview", true)

    /**
     * Read again on each access by isSharedCookieEnable, isFallbackRegionInterceptor and
     * isDomainsEnable near the end of this object.
     */
    val ttnetConfig = CachedSettingItem("ttnet_config", AppSettings.TtNetConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<AppSettings.TtNetConfig> = object : TypeToken<AppSettings.TtNetConfig>() {}
    })

    /**
     * getBlacklistSet turns this list into a set once and then keeps serving that set. Later
     * changes to this item are not seen there unless setAppLogEventBlacklist replaces the set.
     */
    val appLogEventBlacklist = CachedSettingItem("applog_event_blacklist", emptyList<String>(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<List<String>> = object : TypeToken<List<String>>() {}
    })

    /**
     * The explicit List<CategoryItem> type lets the ArrayList default match the token's declared
     * type.
     */
    val buzzCategoryList = CachedSettingItem<List<CategoryItem>>("buzz_category_list", ArrayList<CategoryItem>(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<List<CategoryItem>> = object : TypeToken<List<CategoryItem>>() {}
    })

    val categoryListUpdateInBackgroudInterval = IntPreference("category_list_update_in_backgroud_interval", 6)

    @JvmField
    val categoryListUpdateInBackgroudLastTime = LongPreference("category_list_update_in_backgroud_last_time", 0)

    val buzzAlreadyVisitedCategoryList = CachedSettingItem<List<String>>("buzz_already_visited_category_list", ArrayList<String>(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<List<String>> = object : TypeToken<List<String>>() {}
    })

    val buzzCategoryFirstShowTime = CachedSettingItem<Map<String, Long>>("buzz_category_first_show_time", HashMap<String, Long>(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<Map<String, Long>> = object : TypeToken<Map<String, Long>>() {}
    })

    /**
     * 60 * 5 * 1000 = 300,000 milliseconds, which is five minutes.
     */
    val categoryTipPullIntervalMillis = LongPreference("category_tip_pull_interval_millis", 60 * 5 * 1000)

    val videoLoggerNewEnable = BooleanPreference("video_logger_new_enable", false)
    val isEnableMyBestVideo = BooleanPreference("is_enable_my_best_video", false)

    val showLowFollowRecommendDialogTime = LongPreference("show_low_follow_recommend_dialog_time", 0L)

    val mdlOptionAbConfig = CachedSettingItem("mdl_option_ab_config", AppSettings.MdlOptionConfig(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<AppSettings.MdlOptionConfig> = object : TypeToken<AppSettings.MdlOptionConfig>() {}
    })

    /**
     * 3600 * 1000 = 3,600,000, held as an Int.
     */
    val mediaConfigUpdateInterval = IntPreference("media_config_update_interval", 3600 * 1000)

    /**
     * Keyed by string, with each entry a WebPreloadResponse whose JSON keys are its property
     * names. The declared type is Map, with a ConcurrentHashMap as the default.
     */
    val webPreloadResponse = CachedSettingItem<Map<String, WebPreloadResponse>>("web_preload_response", ConcurrentHashMap<String, WebPreloadResponse>(), object : TypeTokenProvider {
        override fun getTypeToken(): TypeToken<Map<String, WebPreloadResponse>> = object : TypeToken<Map<String, WebPreloadResponse>>() {}
    })

    val isWifiAutoPlayVideo = BooleanPreference("is_wifi_auto_play_video", true)

    // the media viewer's single video: muted when last seen muted
    val mediaViewerVideoMute = BooleanPreference("media_viewer_video_mute", false)

    val isHorizontalImmersiveEnable = BooleanPreference("is_horizontal_immersive_enable", true)

    val isShowBlueIconEnable = BooleanPreference("is_show_blue_icon_enable", false)

    // the server's buzz_update_dialog_show is the switch the update prompts read
    val buzzUpdateDialogShow = updateDialogShow

    // true until the server settings have been applied once
    val settingsResetFlag = BooleanPreference("settings_reset_flag", true)

    /**
     * Each of these three flags calls ttnetConfig.getValue() on every read. They follow the item's
     * current value, and no copy is kept in this object.
     */
    val isSharedCookieEnable: Boolean
        get() = ttnetConfig.getValue().sharedCookieEnable

    val isFallbackRegionInterceptor: Boolean
        get() = ttnetConfig.getValue().fallbackRegionInterceptor

    val isDomainsEnable: Boolean
        get() = ttnetConfig.getValue().getDomainsEnable

    /**
     * An in-memory set built from appLogEventBlacklist. It stays null until the first
     * getBlacklistSet call or a setAppLogEventBlacklist call.
     */
    private var appLogEventBlacklistCache: Set<String>? = null

    /**
     * Builds the set on the first call and returns that same set afterwards, so repeated lookups
     * do not rebuild it. Example: a stored list ["a", "b", "a"] gives the set {"a", "b"}.
     */
    fun getBlacklistSet(): Set<String> {
        if (appLogEventBlacklistCache == null) {
            appLogEventBlacklistCache = appLogEventBlacklist.getValue().toSet()
        }

        return appLogEventBlacklistCache!!
    }

    /**
     * Replaces only the in-memory set, dropping duplicates. The stored appLogEventBlacklist item
     * is not written, so a new process reads the stored list again on its first getBlacklistSet
     * call.
     */
    fun setAppLogEventBlacklist(list: List<String>) {
        appLogEventBlacklistCache = list.toSet()
    }

    /**
     * Wraps the lambda in a BulkUpdateListener and hands it to updateBulk, so callers write a
     * lambda over BulkContentValues instead of building the listener themselves.
     */
    fun runBulkUpdate(callback: (BulkContentValues) -> Unit) {
        updateBulk(BulkUpdateListener(callback))
    }

    /**
     * A null feature writes nothing. Otherwise its isEnabled value is put into enabledFlag through
     * the given bulk, so a feature whose isEnabled is false stores false.
     */
    fun writeEnabledFlag(feature: FeatureSwitch?, bulk: BulkValues) {
        feature?.let { enabledFlag.put(it.isEnabled, bulk) }
    }
}
