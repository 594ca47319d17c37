/*
 * Defines the payloads for analytics events, plus small helpers that read or copy named parameters
 * into maps. Each nested event class returns a fixed event name from getEventName and carries
 * public fields whose Gson SerializedName annotations give the key each field is reported under.
 * Abstract base classes hold the fields that several events share, so a subclass carries its own
 * fields and its base's. A few constructors gather parameters into a map and hand it to
 * extractJsonStrings. CommonParamsEvent fills that map through addCommonParams, which relies on
 * copyParam and copyParamAs. The launch events keep static lookup tables that turn launch labels
 * into method names.
 */
package com.ss.android.framework.statistic.asyncevent;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ss.android.detailaction.DetailActionParams;
import com.ss.android.framework.statistic.EventTypes;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.utils.kit.DebugUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Holds static helpers and static nested event classes, so each event can be created without an
 * instance of this class.
 */
public class EventHelper {
    public static final String TAG = "m";

    /**
     * 取指定key的值，不存在时通知调试工具
     *
     * @param params 参数map
     * @param key 要取的key
     * @return 指定key的val，不存在时为null
     */
    public static String getParam(Map<String, String> params, String key) {
        // The check uses containsKey rather than a null result from get. A key that is present
        // with a null value returns null quietly, while a missing key also returns null but first
        // calls DebugUtils.onError. For example, {"page": null} with key "page" gives null and no
        // report, and {} with key "page" gives null plus a report.
        if (params.containsKey(key)) {
            return params.get(key);
        } else {
            // Callers cannot tell a missing key from a null value by the return alone; only the
            // onError call tells them apart.
            DebugUtils.onError();
            return null;
        }
    }

    /**
     * 把参数按相同的字段名复制到map
     */
    public static void copyParam(EventParamHelper param, Map<String, Object> dst, String key) {
        // Stores the value under its own name, so key "section" lands in dst as "section".
        copyParamAs(param, dst, key, key);
    }

    // 把参数以另一个字段名复制到map，值为null时不复制
    public static void copyParamAs(EventParamHelper param, Map<String, Object> dst, String key, String asName) {
        // The value is read as a String through EventParamHelper.getString, so dst only ever
        // receives String values here even though its type allows any Object.
        String value = param.getString(key);
        // On a null value nothing is written, so dst has no entry for asName rather than an entry
        // holding null. Any earlier entry under asName stays untouched.
        if (value != null) {
            // A non-null value replaces any existing entry under asName, so the last copy into the
            // same name wins.
            dst.put(asName, value);
        }
    }

    /**
     * The position and result strings are free-form; the class does not check them.
     */
    public static class StoragePermissionResultEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() {
            return "storage_permission_result";
        }
        @SerializedName("position")
        public String position;
        @SerializedName("result")
        public String result;
    }

    /**
     * Holds the same position field as StoragePermissionResultEvent but has no result field, since
     * this event is sent without an outcome.
     */
    public static class StoragePermissionShowEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() {
            return "storage_permission_show";
        }
        @SerializedName("position")
        public String position;
    }

    /**
     * mSaveInstanceState is a primitive boolean, so it is reported as false unless a caller sets
     * it. The two class-name strings stay null until assigned.
     */
    public static class ActivityStartCrashEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() {
            return "activity_on_start_crash_tracker";
        }
        @SerializedName("save_instance_state")
        public boolean mSaveInstanceState;
        @SerializedName("activity_class")
        public String mActivityName;
        @SerializedName("fragment_class")
        public String mFragmentName;
    }

    /**
     * interests_count is a boxed Integer, so it can stay null, while the primitive mStageLevel
     * always carries a value and is 0 when unset.
     */
    public static class AlertClickEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() {
            return "alert_click";
        }
        @SerializedName("alert_id")
        public String mAlertId;
        @SerializedName("choose")
        public String choose;
        @SerializedName("interests_count")
        public Integer interests_count;
        @SerializedName("stage_level")
        public int mStageLevel;
        @SerializedName("interests_choose")
        public String interest_choose;
    }

    /**
     * Shares alert_id and stage_level with AlertClickEvent under the same keys, but the fields are
     * declared separately, so renaming a key in one class does not change the other.
     */
    public static class AlertShowEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() {
            return "alert_show";
        }
        @SerializedName("alert_id")
        public String mAlertId;
        @SerializedName("stage_level")
        public int mStageLevel;
        @SerializedName("alert_type")
        public String mAlertType;
    }

    /**
     * Extends AbstractStatisticEvent rather than JsonAsyncEvent, unlike the storage and alert
     * events above.
     */
    public static class VideoSwipeGuideShowEvent extends AbstractStatisticEvent {
        @Override
        public String getEventName() {
            return "video_swipe_gesture_guide_show";
        }
        @SerializedName("tab")
        public String mTab;
    }

    /**
     * Uses the same tab key as VideoSwipeGuideShowEvent and adds dismiss_by.
     */
    public static class VideoSwipeGuideDismissEvent extends AbstractStatisticEvent {
        @Override
        public String getEventName() {
            return "video_swipe_gesture_guide_dismiss";
        }
        @SerializedName("dismiss_by")
        public String mDismissBy;
        @SerializedName("tab")
        public String mTab;
    }

    /**
     * Its three string fields reappear with the same keys in FeedbackPostResultEvent, which adds
     * only result. There is no shared base, so the two must be kept in step by hand.
     */
    public static class EnterWriteFeedbackPageEvent extends AbstractStatisticEvent {
        @Override
        public String getEventName() {
            return "enter_write_feedback_page";
        }
        @SerializedName("help_type")
        public String helpType;
        @SerializedName("creator_type")
        public String creatorType;
        @SerializedName("position")
        public String position;
    }

    public static class FeedbackPostResultEvent extends AbstractStatisticEvent {
        @Override
        public String getEventName() {
            return "feedback_post_result";
        }
        @SerializedName("help_type")
        public String helpType;
        @SerializedName("creator_type")
        public String creatorType;
        @SerializedName("position")
        public String position;
        @SerializedName("result")
        public String result;
    }

    /**
     * enter_from is a plain field here, set directly by the caller, unlike CommonParamsEvent,
     * which copies it from an EventParamHelper.
     */
    public static class ArticleCommentIconClickEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() {
            return "article_comment_icon_click";
        }
        @SerializedName("position")
        public String position;
        @SerializedName("enter_from")
        public String enter_from;
    }

    /**
     * Abstract and without getEventName, so each concrete subclass supplies the event name. The
     * annotated fields below are not set by the constructor and stay null until a caller assigns
     * them.
     */
    public abstract static class CommonParamsEvent extends JsonAsyncEvent {
        @SerializedName("login_from")
        public String mLoginFrom;
        @SerializedName("article_sub_class")
        public String mArticleSubClass;
        @SerializedName("category_name")
        public String mCategoryName;
        @SerializedName("item_id")
        public String mItemId;
        @SerializedName("article_class")
        public String mArticleClass;
        @SerializedName("group_id")
        public String mGroupId;

        /**
         * Runs before any subclass field initializers, so a subclass such as LoginResultEvent has
         * its own defaults (for example mIsNative = -1) applied after this map has been built.
         */
        public CommonParamsEvent(EventParamHelper helper) {
            // With a null helper the map step is skipped entirely and extractJsonStrings is never
            // called.
            if (helper != null) {
                // Passing null makes addCommonParams create a fresh ordered map instead of adding
                // to an existing one.
                Map<String, Object> map = addCommonParams(helper, null);
                extractJsonStrings(map);
            }
        }

        /**
         * Returns the map it was given, or a new LinkedHashMap when given null, so callers can
         * chain it or start from scratch. With a null param the map comes back unchanged, which
         * means empty when it was just created.
         */
        public Map<String, Object> addCommonParams(EventParamHelper param, Map<String, Object> map) {
            if (map == null) {
                map = new LinkedHashMap<String, Object>();
            }
            if (param == null) {
                return map;
            }
            // Copies up to four keys in a fixed order. Each one is skipped when its value is null,
            // so for a helper holding only "page" = "feed" the result is {"page": "feed"}. The
            // LinkedHashMap keeps the order of whichever keys were copied.
            copyParam(param, map, "enter_from");
            copyParam(param, map, "oppo");
            copyParam(param, map, "page");
            copyParam(param, map, "section");
            return map;
        }
    }

    /**
     * mResult is the only field; it is a free-form string with no check.
     */
    public static class DownloadResultEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() {
            return "download_result";
        }
        @SerializedName("result")
        public String mResult;
    }

    /**
     * Besides its own fields it inherits the common login and article fields and the constructor's
     * map step from CommonParamsEvent.
     */
    public static class LoginResultEvent extends CommonParamsEvent {
        @Override
        public String getEventName() {
            return "login_result";
        }

        @SerializedName("is_continue")
        public int mIsContinue;
        @SerializedName("login_type")
        public String mLoginType;
        @SerializedName("login_mid_from")
        public String mLoginMidFrom;
        @SerializedName("show_type")
        public String mShowType;
        @SerializedName("error_string")
        public String mErrorString;
        @SerializedName("error_step")
        public String mStep;
        /**
         * The duration fields for token, API and API continue are boxed Longs that can stay null,
         * while mDuration is a primitive long that reads 0 when unset.
         */
        @SerializedName("token_duration")
        public Long mTokenDuration;
        @SerializedName("api_duration")
        public Long mApiDuration;
        @SerializedName("api_continue_duration")
        public Long mApiContinueDuration;
        /**
         * mErrorCode is a boxed Integer, so a success without an error code can leave it null
         * rather than 0.
         */
        @SerializedName("error_code")
        public Integer mErrorCode;
        @SerializedName("duration")
        public long mDuration;
        @SerializedName("result")
        public String mLoginResult;
        @SerializedName("one_click_failed_retry")
        public int mOneClickFailedRetry;
        /**
         * Starts at -1 rather than 0, so an unset value can be told apart from an explicit 0 or 1.
         */
        @SerializedName("is_native")
        public int mIsNative = -1;
        @SerializedName("phone_access_result")
        public String mPhoneAccessResult;

        /**
         * Builds a readable summary of part of the fields only. The counters, show type and
         * API-continue duration are left out, and null fields print as "null".
         */
        @Override
        public String toString() {
            return "登陆结束，结果：" + mLoginResult + " 登陆平台：" + mLoginType + " 登陆阶段："
                + mStep + " 登陆错误码：" + mErrorString + " TOKEN耗时：" + mTokenDuration + " API耗时：" + mApiDuration;
        }

        /**
         * Passes the helper straight to CommonParamsEvent, so a null helper is allowed and skips
         * the map step.
         */
        public LoginResultEvent(EventParamHelper helper) {
            super(helper);
        }
    }

    /**
     * with_alert is a boxed Integer that may stay null, while withTip is a primitive int that
     * reads 0 when unset.
     */
    public static class EnterTabEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() {
            return "enter_tab";
        }
        @SerializedName("with_alert")
        public Integer mWithAlert;
        @SerializedName("with_tips")
        public int withTip;

        /**
         * Leaves every field at its default and skips the map step, for callers that set the
         * fields directly.
         */
        public EnterTabEvent() {}

        /**
         * The helper must not be null, because getOrDefault is called on it with no check.
         */
        public EnterTabEvent(EventParamHelper helper) {
            Map<String, Object> map = new LinkedHashMap<>();
            // Missing parameters become empty strings rather than being left out, so both keys are
            // always present in the map.
            map.put("view_tab", helper.getOrDefault("view_tab", ""));
            map.put("with_tips", helper.getOrDefault("with_tips", ""));
            extractJsonStrings(map);
        }
    }

    /**
     * Every field is boxed, so any of them can stay null when the caller does not set it.
     */
    public static class StayTabEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() {
            return "stay_tab";
        }
        @SerializedName("duration")
        public Long mStayTime;
        @SerializedName("with_tips")
        public Integer mWithTips;
        @SerializedName("with_alert")
        public Integer mWithAlert;

        public StayTabEvent() {}

        /**
         * view_tab is put even when viewTab is null, unlike UgcEntranceClickEvent, which leaves
         * out a null tab.
         */
        public StayTabEvent(String viewTab) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("view_tab", viewTab);
            extractJsonStrings(map);
        }
    }

    public static class UgcEntranceClickEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() {
            return "ugc_entrance_click";
        }
        @SerializedName("publish_type")
        public String publishType;

        public UgcEntranceClickEvent() {}

        /**
         * param must not be null, because getString is called on it with no check.
         */
        public UgcEntranceClickEvent(String clickBy, String publishType, EventParamHelper param) {
            // A HashMap is used here, so the entries carry no guaranteed order, unlike the
            // LinkedHashMap in CommonParamsEvent and EnterTabEvent.
            Map<String, Object> map = new HashMap<>();
            String tab = param.getString("view_tab");
            // Only a non-null tab is added, so an event without view_tab has no such key at all.
            if (tab != null) {
                map.put("view_tab", tab);
            }
            // click_by and publish_type are put even when null. Note that this constructor does
            // not assign the publishType field, which stays null unless set separately.
            map.put("click_by", clickBy);
            map.put("publish_type", publishType);
            extractJsonStrings(map);
        }
    }

    /**
     * Unlike most events in this file its keys are camelCase. The field largestPoolSize is
     * reported under poolLargestSize, so the key does not follow the field name.
     */
    public static class RdTooManyTaskEvent extends PriorityEvent {
        @Override
        public String getEventName() {
            return "rd_too_many_task";
        }
        @SerializedName("activityName")
        public String activityName;
        @SerializedName("queueJobsStr")
        public String queueJobsStr;
        @SerializedName("poolLargestSize")
        public int largestPoolSize;
        @SerializedName("poolName")
        public String poolName;
        /**
         * A long, so counts beyond the int range fit; it reads 0 when unset.
         */
        @SerializedName("poolTotalJobCount")
        public long poolTotalJobCount;
    }

    /**
     * Two primitive counters that read 0 when unset, reported as auto_degrade and manual_degrade.
     */
    public static class VideoDegradeEvent extends PriorityEvent {
        @Override
        public String getEventName() {
            return "video_degrade";
        }
        @SerializedName("auto_degrade")
        public int mAutoCount;
        @SerializedName("manual_degrade")
        public int mManualCount;
    }

    /**
     * Extends StatisticEvent rather than JsonAsyncEvent, and every video event below inherits
     * these player and cache fields. mVideoCacheSize is boxed and may be null, while
     * mVideoIsOpenHardwareDecode is a primitive int that reads 0 when unset.
     */
    public abstract static class VideoEventBase extends StatisticEvent {
        @SerializedName("video_direct_type")
        public String mVideoDirectType;
        @SerializedName("video_player_type")
        public String mVideoPlayerType;
        @SerializedName("video_cache_switch")
        public String mVideoCacheSwitch;
        @SerializedName("video_cache_size")
        public Integer mVideoCacheSize;
        @SerializedName("enable_hardware_decode")
        public int mVideoIsOpenHardwareDecode;
    }

    /**
     * Adds the definition fields to the shared video fields. mBitrateNum is reported under the key
     * "num".
     */
    public static class VideoDefinitionEvent extends VideoEventBase {
        @Override
        public String getEventName() {
            return "video_definition";
        }
        @SerializedName("definition_action")
        public String mDefinitionAction;
        @SerializedName("num")
        public int mBitrateNum;
        @SerializedName("definition")
        public String mDefinition;
    }

    /**
     * code and internalCode are primitive ints that read 0 when unset, unlike VideoErrorEvent,
     * whose error codes are strings under different keys.
     */
    public static class VideoKernelErrorEvent extends VideoEventBase {
        @Override
        public String getEventName() {
            return "video_kernel_error";
        }
        @SerializedName("code")
        public int code;
        @SerializedName("description")
        public String description;
        @SerializedName("domain")
        public String domain;
        @SerializedName("internal_code")
        public int internalCode;
    }

    /**
     * mErrorCode is a String here but an Integer in LoginResultEvent, even though both use the key
     * error_code.
     */
    public static class VideoErrorEvent extends VideoEventBase {
        @Override
        public String getEventName() {
            return "video_error";
        }
        @SerializedName("error_code")
        public String mErrorCode;
        @SerializedName("error_subcode")
        public String mErrorSubcode;
        @SerializedName("successive_degrade")
        public Integer mSuccessiveDegrade;
        @SerializedName("ip_address")
        public String ipAddress;
        @SerializedName("video_url")
        public String mVideoUrl;
        @SerializedName("gps_info")
        public String gpsInfo;
        /**
         * mVideoEndPosition is a boxed Float that can stay null. mSuccessiveDegrade is boxed the
         * same way.
         */
        @SerializedName("video_end_position")
        public Float mVideoEndPosition;
    }

    /**
     * Adds playback-progress fields on top of VideoEventBase. Only VideoAutoOverEvent extends it
     * here; the other video events extend VideoEventBase directly and lack these fields.
     */
    public abstract static class VideoPlaybackEventBase extends VideoEventBase {
        //统计相关
        @SerializedName("current_bitrate")
        public Integer mCurrentBitrate;
        @SerializedName("percent")
        public Integer mPercent;
        @SerializedName("looping_count")
        public Integer mLoopingCount;
        /**
         * A boxed Long under the key duration, whereas VideoFullscreenExitEvent uses a primitive
         * long under the same key.
         */
        @SerializedName("duration")
        public Long mDuration;
    }

    /**
     * Inherits bitrate, percent, looping count and duration, and adds network speed and a
     * primitive play_degraded flag that reads 0 when unset.
     */
    public static class VideoAutoOverEvent extends VideoPlaybackEventBase {
        @Override
        public String getEventName() {
            return "video_auto_over";
        }
        @SerializedName("internet_speed")
        public Long mNetworkSpeed;
        @SerializedName("play_degraded")
        public int mPlayDegraded;
    }

    /**
     * The ready and load times are boxed Doubles that can stay null, while the three int flags
     * read 0 when unset.
     */
    public static class VideoCancelEvent extends VideoEventBase {
        @Override
        public String getEventName() {
            return "video_cancel";
        }
        @SerializedName("is_auto_play")
        public int isVideoChannelAutoPlay;
        @SerializedName("video_ready_time")
        public Double mVideoReadyTime;
        @SerializedName("video_load_time")
        public Double mVideoLoadTime;
        @SerializedName("is_from_feed_auto")
        public int isFromFeedAuto;

        @SerializedName("with_voice")
        public int withVoice;
    }

    /**
     * The three stall counters and the degrade choice are primitive ints that read 0 when unset.
     * mCurrentBitrate and mNetworkSpeed are boxed and may be null.
     */
    public static class VideoStallUniqueEvent extends VideoEventBase {
        @Override
        public String getEventName() {
            return "video_stall_unique";
        }
        @SerializedName("stall_count")
        public int mStallCount;
        @SerializedName("stall_count_by_seek")
        public int mStallCountBySeek;
        @SerializedName("stall_count_by_last_position")
        public int mStallCountByLastPosition;
        @SerializedName("bitrate_auto_degrade_choice")
        public int mBitRateAutoDegradeChoice;
        @SerializedName("current_bitrate")
        public Integer mCurrentBitrate;
        @SerializedName("internet_speed")
        public Long mNetworkSpeed;

        /**
         * Summarizes only the natural stall count, the seek stall count and the degrade choice,
         * and ends with a trailing space.
         */
        @Override
        public String toString() {
            return "自然卡顿次数: " + mStallCount + " 滑动卡顿次数:" + mStallCountBySeek
                + " 播放过程中触发码率自动降级时选择的策略:" + mBitRateAutoDegradeChoice + " ";
        }
    }

    /**
     * Adds only the play mode to the shared video fields.
     */
    public static class VideoFullscreenEvent extends VideoEventBase {
        @Override
        public String getEventName() {
            return "video_fullscreen";
        }
        @SerializedName("video_play_mode")
        public String mVideoPlayMode;
    }

    /**
     * Both durations are primitive longs, so they read 0 when the caller does not set them.
     */
    public static class VideoFullscreenExitEvent extends VideoEventBase {
        @Override
        public String getEventName() {
            return "video_fullscreen_exit";
        }
        @SerializedName("video_play_mode")
        public String mVideoPlayMode;
        @SerializedName("fullscreen_duration")
        public long mFullscreenDuration;
        @SerializedName("duration")
        public long mDuration;
    }

    /**
     * The timing and speed fields are boxed and may stay null, while the flags and mPreloadSize
     * are primitives that read 0 when unset.
     */
    public static class VideoLoadEvent extends VideoEventBase {
        @Override
        public String getEventName() {
            return "video_load";
        }
        @SerializedName("video_ready_time")
        public Double mVideoReadyTime;
        @SerializedName("video_load_time")
        public Double mVideoLoadTime;
        @SerializedName("current_bitrate")
        public Integer mCurrentBitrate;
        @SerializedName("current_speed")
        public Double mCurrentSpeed;
        @SerializedName("internet_speed")
        public Long mNetworkSpeed;
        @SerializedName("remain_length")
        public Integer mRemainLength;
        @SerializedName("is_from_feed_auto")
        public int isFromFeedAuto;
        @SerializedName("is_auto_play")
        public int isVideoChannelAutoPlay;
        @SerializedName("is_refetch")
        public int mIsReFetch;
        @SerializedName("hit_cache")
        public int mHitCache;
        @SerializedName("preload_key")
        public String preloadKey;
        @SerializedName("preload_size")
        public long mPreloadSize;
        @SerializedName("preload_type")
        public int preloadType;

        @SerializedName("with_voice")
        public int withVoice;

        /**
         * Builds a readable summary from four fields only; the other load fields are left out.
         */
        @Override
        public String toString() {
            return "视屏加载, 点击到播放时间为：" + mVideoReadyTime +
                " 解码时间为：" + mVideoLoadTime + " 当前码率: " + mCurrentSpeed + " 是否命中缓存: " + mHitCache;
        }
    }

    /**
     * Declares no fields of its own, so it reports just the shared VideoEventBase fields under the
     * name video_seek.
     */
    public static class VideoSeekEvent extends VideoEventBase {
        @Override
        public String getEventName() {
            return "video_seek";
        }
    }

    /**
     * Like VideoSeekEvent, it adds only its own event name to the shared video fields.
     */
    public static class VideoVolumeEvent extends VideoEventBase {
        @Override
        public String getEventName() {
            return "video_volume";
        }
    }

    /**
     * The two recent-history fields hold org.json JSONArray values rather than Java lists. The
     * other fields mix boxed types that may stay null with int flags that read 0.
     */
    public static class VideoStallEvent extends VideoEventBase {
        @Override
        public String getEventName() {
            return "video_stall";
        }
        @SerializedName("is_auto_play")
        public int isVideoChannelAutoPlay;
        @SerializedName("current_speed")
        public Double mCurrentSpeed;
        @SerializedName("current_bitrate")
        public Integer mCurrentBitrate;
        @SerializedName("internet_speed")
        public Long mNetworkSpeed;
        @SerializedName("stall_time")
        public Long mStallTime;
        @SerializedName("stall_duration")
        public Double mStallDuration;
        @SerializedName("by_seek")
        public Integer mBySeek;
        @SerializedName("is_from_feed_auto")
        public int isFromFeedAuto;
        @SerializedName("buffer_type")
        public Integer mBufferType;
        @SerializedName("stall_result")
        public String mStallResult;
        @SerializedName("recent_internet_speeds")
        public JSONArray mRecentInternetSpeeds;
        @SerializedName("recent_preload_tasks")
        public JSONArray mRecentPreloadTasks;
        @SerializedName("with_voice")
        public int withVoice;

        /**
         * mStallTime appears in the summary next to the stall-count label; the summary covers only
         * three fields.
         */
        @Override
        public String toString() {
            return "视屏卡顿了，当前码率:" + mCurrentSpeed + " 卡顿次数: " + mStallTime + " 卡顿时长:" + mStallDuration;
        }
    }

    /**
     * gid is reported under group_id, the same key CommonParamsEvent uses for mGroupId. errorUrl
     * goes out under the plain key "url".
     */
    public static class VideoRefetchInfoEvent extends VideoEventBase {
        @Override
        public String getEventName() {
            return "video_refetch_info";
        }
        @SerializedName("group_id")
        public String gid;
        @SerializedName("error_code")
        public String mErrorCode;
        @SerializedName("is_https")
        public int mIsHttps;
        @SerializedName("rd_video_codec")
        public String mCodecType;
        @SerializedName("is_new_card")
        public String isNewCard;
        @SerializedName("url")
        public String errorUrl;
    }

    /**
     * logextra is reported under log_extra; both fields are free-form strings.
     */
    public static class EditProfilePhotoEvent extends AbstractStatisticEvent {
        @Override
        public String getEventName() {
            return "edit_profile_photo";
        }
        @SerializedName("result")
        public String result;
        @SerializedName("log_extra")
        public String logextra;
    }

    /**
     * The two int flags and errorCode are primitives that read 0 when unset.
     */
    public static class ModifyUserProfileResultEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() {
            return "modify_user_profile_result";
        }
        @SerializedName("result")
        public String result;
        @SerializedName("enter_position")
        public String enterPosition;
        @SerializedName("enter_profile_status")
        public String enterProfileStatus;
        @SerializedName("error_code")
        public int errorCode;
        @SerializedName("is_self_avatar")
        public int isSelfAvatar;
        @SerializedName("is_self_username")
        public int isSelfUserName;
    }

    /**
     * Reports only a result string and the type of the item that was changed.
     */
    public static class ModifyUserProfileItemResultEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() {
            return "modify_user_profile_item_result";
        }
        @SerializedName("result")
        public String result;
        @SerializedName("type")
        public String type;
    }

    /**
     * Abstract base whose four string fields are inherited by MediaUnfollowEvent, which adds
     * media_name.
     */
    public abstract static class MediaEventBase extends JsonAsyncEvent {
        @SerializedName("source")
        public String mSource;
        @SerializedName("position")
        public String mPosition;
        @SerializedName("video_direct_type")
        public String mVideoDirectType;
        @SerializedName("media_id")
        public String mMediaId;
    }

    /**
     * Uses the rt_unfollow name and inherits source, position, video_direct_type and media_id from
     * MediaEventBase.
     */
    public static class MediaUnfollowEvent extends MediaEventBase {
        @Override
        public String getEventName() {
            return "rt_unfollow";
        }
        @SerializedName("media_name")
        public String mMediaName;
    }

    /**
     * level is a primitive int that reads 0 when unset; the other fields are strings that may stay
     * null.
     */
    public abstract static class CommentEventBase extends JsonAsyncEvent {
        @SerializedName("topic_id")
        public String topicId;
        @SerializedName("comment_id")
        public String commentId;
        @SerializedName("comment_type")
        public String commentType;
        @SerializedName("level")
        public int level;
        @SerializedName("video_direct_type")
        public String mVideoDirectType;
    }

    /**
     * The three int flags read 0 when unset and add to the fields from CommentEventBase.
     */
    public static class CommentLikeEvent extends CommentEventBase {
        @Override
        public String getEventName() {
            return "rt_comment_like";
        }
        @SerializedName("image_type")
        public int imageType;
        @SerializedName("is_hot_comment")
        public int isHotComment;
        @SerializedName("is_crawled")
        public int isCrawled;
    }

    /**
     * Has exactly the fields of CommentLikeEvent and differs only in the event name it returns.
     */
    public static class CommentLikeResultEvent extends CommentLikeEvent {
        @Override
        public String getEventName() {
            return "rt_comment_like_result";
        }
    }

    /**
     * Keeps every field of PageNameMap.FavouriteEvent and only overrides the event name.
     */
    public static class UnfavouriteEvent extends PageNameMap.FavouriteEvent {
        @Override
        public String getEventName() {
            return "rt_unfavourite";
        }
    }

    /**
     * mTimeAfterStart is a boxed Long that may stay null; the campaign fields are free-form
     * strings.
     */
    public static class DeferredAppLinkEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() {
            return "deferred_app_link";
        }
        @SerializedName("open_url")
        public String mOpenUrl;
        @SerializedName("source")
        public String mSource;
        @SerializedName("api_from")
        public String mApiFrom;
        @SerializedName("status")
        public String mStatus;
        @SerializedName("time_after_start")
        public Long mTimeAfterStart;
        @SerializedName("campaign_channel_id")
        public String mCompaignChannelId;
        @SerializedName("campaign_group_id")
        public String mCompaignGroupid;
        @SerializedName("campaign_search_query")
        public String mCompaignSearchQuery;
        @SerializedName("campaign_extra")
        public String mCompaignExtra;
    }

    /**
     * The lookup tables are static and filled once, when the class is initialized. They are shared
     * by every instance and belong to no single event.
     */
    public static class EnterLaunchEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() { return "enter_launch"; }
        /**
         * Maps launch labels to snake_case names. Several of its values, such as "deep_link", are
         * keys of LaunchLogEvent.launchMethodMap, so a value looked up here can be passed to
         * setLaunchMethod.
         */
        public static final Map<String, String> launchNameMap = new HashMap<>();
        public static final Map<String, String> launchNameAliasMap = new HashMap<>();

        @SerializedName("enter_from")
        public String mEnterFrom;
        @SerializedName("land_page")
        public String mLandPage;
        @SerializedName("launch_method")
        public String mLaunchMethod;
        @SerializedName("badge_number")
        public int mBadgeNumber;

        static {
            // Ten entries. "click_lock_screen" maps to itself, while the other keys are
            // human-readable labels.
            launchNameMap.put("Click App", "enter_launch");
            launchNameMap.put("Click Notification", "click_news_notify");
            launchNameMap.put("Click Trends Notification", "helo_trends_notification");
            launchNameMap.put("Click System Search Result", "click_system_search_result");
            launchNameMap.put("Deep Link", "deep_link");
            launchNameMap.put("Share Page Link", "share_page_link");
            launchNameMap.put("click_lock_screen", "click_lock_screen");
            launchNameMap.put("App Indexing", "app_indexing");
            launchNameMap.put("Dynamic Link", "dynamic_link");
            launchNameMap.put("App Shortcut", "app_shortcut");
        }
    }

    /**
     * Its one field is set through setLaunchMethod, which maps a launch name onto the reported
     * method and falls back to "default".
     */
    public static class LaunchLogEvent extends JsonAsyncEvent {
        @Override
        public String getEventName() {
            return "launch_log";
        }
        /**
         * Keys are launch names of the kind stored as values in EnterLaunchEvent.launchNameMap;
         * values are the method names that get reported.
         */
        public static final Map<String, String> launchMethodMap = new HashMap<>();

        @SerializedName("launch_method")
        public String mLaunchMethod;

        static {
            // Only a subset of the launch names has an entry here. For example, "dynamic_link" and
            // "app_shortcut" are missing, so setLaunchMethod reports them as "default".
            launchMethodMap.put("enter_launch", "enter_launch");
            launchMethodMap.put("click_news_notify", "click_push_news_notify");
            launchMethodMap.put("deep_link", "click_wap_deep_link_default");
            launchMethodMap.put("share_page_link", "click_scheme_default");
            launchMethodMap.put("click_lock_screen", "click_lock_screen");
            launchMethodMap.put("app_indexing", "app_indexing");
            launchMethodMap.put("app_indexing", "app_indexing");
        }

        /**
         * Resolves the method in two guarded steps. For example, "deep_link" gives
         * "click_wap_deep_link_default", "dynamic_link" has no entry and gives "default", and null
         * or "" gives "default" without a lookup.
         */
        public void setLaunchMethod(String launchMethod) {
            String method = "default";
            // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the map
            // lookup.
            if (!TextUtils.isEmpty(launchMethod)) {
                String temp = launchMethodMap.get(launchMethod);
                // A missing key, or one mapped to an empty string, keeps the "default" value.
                if (!TextUtils.isEmpty(temp)) {
                    method = temp;
                }
            }
            // Assigned on every call, so an earlier value is always replaced, even by "default".
            mLaunchMethod = method;
        }
    }

    /**
     * Puts the detail-action constants under names local to this class. Apart from
     * LARGE_IMAGE_SHARE, each field refers to the same object as its EventTypes counterpart.
     */
    public static class EventTypeAliases {
        /**
         * Holds the same reference as EventTypes.ACTION_1, so comparing with == against either one
         * gives the same result.
         */
        public static final DetailActionParams ACTION_1 = EventTypes.ACTION_1;
        /**
         * The only alias built here rather than taken from EventTypes; it is a new
         * DetailActionParams made from the name "large_image_share".
         */
        public static final DetailActionParams LARGE_IMAGE_SHARE = new DetailActionParams("large_image_share");
        public static final DetailActionParams ACTION_2 = EventTypes.ACTION_2;
        public static final DetailActionParams ACTION_3 = EventTypes.ACTION_3;
        public static final DetailActionParams ACTION_4 = EventTypes.ACTION_4;
        public static final DetailActionParams ACTION_5 = EventTypes.ACTION_5;
        public static final DetailActionParams ACTION_6 = EventTypes.ACTION_6;
        public static final DetailActionParams ACTION_7 = EventTypes.ACTION_7;
        public static final DetailActionParams ACTION_8 = EventTypes.ACTION_8;
        public static final DetailActionParams ACTION_9 = EventTypes.ACTION_9;
        public static final DetailActionParams ACTION_10 = EventTypes.ACTION_10;
        public static final DetailActionParams ACTION_11 = EventTypes.ACTION_11;
        public static final DetailActionParams ACTION_12 = EventTypes.ACTION_12;
        public static final DetailActionParams ACTION_13 = EventTypes.ACTION_13;
        public static final DetailActionParams ACTION_14 = EventTypes.ACTION_14;
        public static final DetailActionParams ACTION_15 = EventTypes.ACTION_15;
        public static final DetailActionParams ACTION_16 = EventTypes.ACTION_16;
        public static final DetailActionParams ACTION_17 = EventTypes.ACTION_17;
        public static final DetailActionParams ACTION_18 = EventTypes.ACTION_18;
        public static final DetailActionParams ACTION_19 = EventTypes.ACTION_19;
        public static final DetailActionParams ACTION_20 = EventTypes.ACTION_20;
        public static final DetailActionParams ACTION_21 = EventTypes.ACTION_21;
        public static final DetailActionParams ACTION_22 = EventTypes.ACTION_22;
        public static final DetailActionParams ACTION_23 = EventTypes.ACTION_23;
        public static final DetailActionParams ACTION_24 = EventTypes.ACTION_24;
        public static final DetailActionParams ACTION_25 = EventTypes.ACTION_25;
        public static final DetailActionParams ACTION_26 = EventTypes.ACTION_26;
        public static final DetailActionParams ACTION_27 = EventTypes.ACTION_27;
        public static final DetailActionParams ACTION_28 = EventTypes.ACTION_28;
        public static final DetailActionParams ACTION_29 = EventTypes.ACTION_29;
        public static final DetailActionParams ACTION_30 = EventTypes.ACTION_30;
        public static final DetailActionParams ACTION_31 = EventTypes.ACTION_31;
        public static final DetailActionParams ACTION_32 = EventTypes.ACTION_32;
        public static final DetailActionParams ACTION_33 = EventTypes.ACTION_33;
        public static final DetailActionParams ACTION_34 = EventTypes.ACTION_34;
        public static final DetailActionParams ACTION_35 = EventTypes.ACTION_35;
        public static final DetailActionParams ACTION_36 = EventTypes.ACTION_36;
        public static final DetailActionParams ACTION_37 = EventTypes.ACTION_37;
        public static final DetailActionParams ACTION_38 = EventTypes.ACTION_38;
        public static final DetailActionParams ACTION_39 = EventTypes.ACTION_39;
        public static final DetailActionParams ACTION_40 = EventTypes.ACTION_40;
        public static final DetailActionParams ACTION_41 = EventTypes.ACTION_41;
        public static final DetailActionParams ACTION_42 = EventTypes.ACTION_42;
        public static final DetailActionParams ACTION_43 = EventTypes.ACTION_43;
        public static final DetailActionParams ACTION_44 = EventTypes.ACTION_44;
        public static final DetailActionParams ACTION_45 = EventTypes.ACTION_45;
        public static final DetailActionParams ACTION_46 = EventTypes.ACTION_46;
        public static final DetailActionParams ACTION_47 = EventTypes.ACTION_47;
        public static final DetailActionParams ACTION_48 = EventTypes.ACTION_48;
        public static final DetailActionParams ACTION_49 = EventTypes.ACTION_49;
        public static final DetailActionParams ACTION_50 = EventTypes.ACTION_50;
        public static final DetailActionParams ACTION_51 = EventTypes.ACTION_51;
        public static final DetailActionParams ACTION_52 = EventTypes.ACTION_52;
        public static final DetailActionParams ACTION_53 = EventTypes.ACTION_53;
        public static final DetailActionParams ACTION_54 = EventTypes.ACTION_54;
        public static final DetailActionParams ACTION_55 = EventTypes.ACTION_55;
        public static final DetailActionParams ACTION_56 = EventTypes.ACTION_56;
        /**
         * The numbered aliases run from ACTION_1 to ACTION_57 without gaps, each copied from the
         * EventTypes field with the same name.
         */
        public static final DetailActionParams ACTION_57 = EventTypes.ACTION_57;
    }
}
