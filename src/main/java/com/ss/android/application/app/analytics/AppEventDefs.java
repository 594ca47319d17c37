/*
 * Defines the app's analytics events as static nested classes, each naming itself through
 * getEventName and carrying fields tagged with Gson SerializedName keys. Many events override
 * toJsonAsync to turn themselves into a separate JsonAsyncEvent. That conversion usually creates
 * the target object, feeds it a parameter map built by StatisticParamsBuilder from the caller's
 * EventParamHelper, copies or converts a few of its own fields, and sets parentEvent back to the
 * source event. The video events convert units along the way: seconds become milliseconds, player
 * type and cache switch are lower-cased, and a played percentage is derived. Push events share
 * fields through PushBaseEvent and PushEvent, while the EventCollector subclasses only hold
 * fields.
 */
package com.ss.android.application.app.analytics;

import android.text.TextUtils;

import com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkTracker;
import com.google.gson.annotations.SerializedName;
import com.ss.android.application.app.notify.event.PushEvents;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.EventCollector;
import com.ss.android.framework.statistic.asyncevent.EventHelper;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;
import com.ss.android.framework.statistic.asyncevent.PageEvents;
import com.ss.android.framework.statistic.asyncevent.PageNameMap;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.statistic.StatisticParamsBuilder;

import java.util.Map;

import org.json.JSONArray;

/**
 * Declares no fields or methods of its own, so every event is a static nested class that callers
 * create directly and fill field by field before handing it on.
 */
public class AppEventDefs extends PageEvents {

  /**
   * A browser page's load, with the page's extra JSON (the "ext_json" it was opened with).
   */
  public static class BrowserPageEvent extends com.ss.android.framework.statistic.asyncevent.AsyncEvent2 {
    /**
     * Public and also writable through setExtJson, so either path feeds the same ext_json key.
     */
    @com.google.gson.annotations.SerializedName("ext_json")
    public String extJson;

    public void setExtJson(String extJson) {
      this.extJson = extJson;
    }
  }

  /**
   * A view of a browser page, by the view's name.
   */
  public static class BrowserViewEvent extends com.ss.android.framework.statistic.asyncevent.AsyncEvent2 {
    @com.google.gson.annotations.SerializedName("view")
    public String mView;
  }

  /**
   * The ad landing page's event, by the url it opened.
   */
  public static class LandingPageEvent extends com.ss.android.framework.statistic.asyncevent.AsyncEvent2 {
    @com.google.gson.annotations.SerializedName("url")
    public String mUrl;

    /**
     * Despite its name, this only stores the url. The value leaves through the url key when the
     * event is serialized.
     */
    public void addEvent(String url) {
      mUrl = url;
    }
  }

  /**
   * Has no fields of its own. Its converted form carries nothing but the parentEvent link, so any
   * extra data must come through that link.
   */
  public static class VideoVolumeEvent extends AsyncEvent {

    @Override
    public String getEventName() {
      return "Video Volume";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      JsonAsyncEvent e = new EventHelper.VideoVolumeEvent();
      // Linking back lets the converted object reach the source event, which is how event types
      // without copied fields still expose their data.
      e.parentEvent = this;
      return e;
    }
  }

  /**
   * Has no toJsonAsync override, so conversion falls to the AsyncEvent default.
   * mArticleCommentCount is a primitive int here and defaults to 0, whereas
   * ArticleCommentIconClickEvent uses a nullable Integer for the same key.
   */
  public static class CommentIconClickEvent extends AsyncEvent {
    @SerializedName("View Section")
    public String view_Section;
    @SerializedName("Article Comment Count")
    public int mArticleCommentCount;

    @Override
    public String getEventName() {
      return "Comment Icon Click";
    }
  }

  /**
   * Has a name only, with no fields and no conversion override.
   */
  public static class VolumeChangeEvent extends AsyncEvent {
    @Override
    public String getEventName() {
      return "Video Volume Change";
    }
  }

  /**
   * Follows the same pattern as VideoVolumeEvent: an empty EventHelper.VideoSeekEvent linked back
   * through parentEvent.
   */
  public static class VideoSeekEvent extends AsyncEvent {

    @Override
    public String getEventName() {
      return "Video Seek";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      JsonAsyncEvent e = new EventHelper.VideoSeekEvent();
      e.parentEvent = this;
      return e;
    }
  }

  /**
   * Has a name only, so it relies entirely on AsyncEvent's defaults.
   */
  public static class CommentDiggDetailEvent extends AsyncEvent {

    @Override
    public String getEventName() {
      return "Comment Digg Detail";
    }
  }

  public static class VideoOverEvent extends AsyncEvent {
    /**
     * Because it is transient, Gson leaves it out of the serialized fields. It is only the
     * denominator for mPercent in buildVideoOverEvent, so it must be in milliseconds like
     * mDuration for the percentage to come out right.
     */
    public transient long totalDuration;
    public transient int playCount;

    /**
     * The boxed fields below can stay null. Gson omits null fields by default, but
     * buildVideoOverEvent unboxes some of them.
     */
    @SerializedName("Looping Count")
    public Integer mLoopingCount;

    @SerializedName("Auto Play")
    public Boolean mAutoPlay;

    @SerializedName("Video Player Type")
    public String mVideoPlayerType;

    @SerializedName("Video Cache Size")
    public Integer mVideoCacheSize;

    @SerializedName("Video Cache Switch")
    public String mVideoCacheSwitch;

    @SerializedName("Video Play Duration")
    public Float mVideoPlayDuration;

    @SerializedName("current_bitrate")
    public Integer mCurrentBitrate;

    /**
     * Is a primitive, so it is always serialized and defaults to 0 when never set.
     */
    @SerializedName("play_degraded")
    public int mPlayDegraded;

    @Override
    public String getEventName() {
      return "Video Over";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      // Delegates to a public builder so callers that need the concrete VideoPlaybackEventBase
      // type can call it directly instead of casting.
      return buildVideoOverEvent(params);
    }

    /**
     * Picks the target type from mAutoPlay and seeds it from the matching StatisticParamsBuilder
     * map. It then copies the shared playback fields onto the common base type. mAutoPlay,
     * mVideoPlayerType, mVideoCacheSwitch and mVideoPlayDuration must all be set before calling,
     * because each is unboxed or dereferenced.
     */
    public EventHelper.VideoPlaybackEventBase buildVideoOverEvent(EventParamHelper params) {
      EventHelper.VideoPlaybackEventBase videoOverEvent;
      // Unboxes the Boolean. True takes the auto-play event and parameter set; false takes the
      // PageNameMap event.
      if (mAutoPlay) {
        videoOverEvent = new EventHelper.VideoAutoOverEvent();
        videoOverEvent.extractJsonStrings(StatisticParamsBuilder.buildVideoAutoOverParams(params, null));
        ((EventHelper.VideoAutoOverEvent) videoOverEvent).mPlayDegraded = mPlayDegraded;
      } else {
        videoOverEvent = new PageNameMap.VideoOverEvent();
        videoOverEvent.extractJsonStrings(StatisticParamsBuilder.buildVideoOverParams(params, null));
        ((PageNameMap.VideoOverEvent) videoOverEvent).mPlayDegraded = mPlayDegraded;
      }

      // Lower-casing uses the default locale. For example, "ABC" becomes "abc" before it is sent.
      videoOverEvent.mVideoPlayerType = mVideoPlayerType.toLowerCase();
      videoOverEvent.mVideoCacheSize = mVideoCacheSize;
      videoOverEvent.mVideoCacheSwitch = mVideoCacheSwitch.toLowerCase();
      // Converts seconds to milliseconds, truncating the fraction. For example, 12.5f becomes
      // 12500 and 1.2345f becomes about 1234.
      videoOverEvent.mDuration = (long) (mVideoPlayDuration * 1000);
      videoOverEvent.mLoopingCount = mLoopingCount;
      // Uses long integer division, so the percentage truncates. For example, 12500 ms over a
      // totalDuration of 40000 gives 1250000 / 40000 = 31. A totalDuration of zero or less yields
      // 0 instead of dividing by zero. Nothing clamps the result, so a play duration longer than
      // totalDuration gives more than 100.
      videoOverEvent.mPercent = (int) (totalDuration > 0 ?
          videoOverEvent.mDuration * 100 / totalDuration : 0);
      videoOverEvent.mCurrentBitrate = mCurrentBitrate;
      videoOverEvent.parentEvent = this;

      return videoOverEvent;
    }
  }

  /**
   * Mirrors VideoOverEvent but has no auto-play or bitrate field. It always builds a
   * PageNameMap.VideoOverSliceEvent, so there is no branch and no cast.
   */
  public static class VideoOverSliceEvent extends AsyncEvent {
    public transient long totalDuration;
    public transient int playCount;

    @SerializedName("Looping Count")
    public Integer mLoopingCount;

    @SerializedName("Video Player Type")
    public String mVideoPlayerType;

    @SerializedName("Video Cache Size")
    public Integer mVideoCacheSize;

    @SerializedName("Video Cache Switch")
    public String mVideoCacheSwitch;

    @SerializedName("Video Play Duration")
    public Float mVideoPlayDuration;

    @SerializedName("play_degraded")
    public int mPlayDegraded;

    @Override
    public String getEventName() {
      return "Video Over Slice";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      return buildVideoOverSliceEvent(params);
    }

    /**
     * Makes the same preconditions and conversions as buildVideoOverEvent: player type, cache
     * switch and play duration must be non-null.
     */
    public PageNameMap.VideoOverSliceEvent buildVideoOverSliceEvent(EventParamHelper params) {
      PageNameMap.VideoOverSliceEvent videoOverSliceEvent;
      videoOverSliceEvent = new PageNameMap.VideoOverSliceEvent();
      videoOverSliceEvent.extractJsonStrings(StatisticParamsBuilder.buildVideoOverSliceParams(params, null));

      videoOverSliceEvent.mVideoPlayerType = mVideoPlayerType.toLowerCase();
      videoOverSliceEvent.mVideoCacheSize = mVideoCacheSize;
      videoOverSliceEvent.mVideoCacheSwitch = mVideoCacheSwitch.toLowerCase();
      // Converts seconds to milliseconds, truncated. For example, 3.0f becomes 3000.
      videoOverSliceEvent.mDuration = (long) (mVideoPlayDuration * 1000);
      videoOverSliceEvent.mLoopingCount = mLoopingCount;
      // Works the same way as in VideoOverEvent. For example, 3000 ms of 12000 gives 25, and a
      // totalDuration of 0 gives 0.
      videoOverSliceEvent.mPercent = (int) (totalDuration > 0 ?
          videoOverSliceEvent.mDuration * 100 / totalDuration : 0);
      videoOverSliceEvent.mPlayDegraded = mPlayDegraded;
      videoOverSliceEvent.parentEvent = this;

      return videoOverSliceEvent;
    }
  }

  /**
   * Copies almost every field one to one into EventHelper.VideoStallEvent. The exceptions are the
   * lower-cased strings, mBySeek turned into an int, and mStallDuration scaled to milliseconds.
   */
  public static class VideoStallEvent extends AsyncEvent {

    @SerializedName("Video Player Type")
    public String mVideoPlayerType;

    @SerializedName("Video Cache Size")
    public Integer mVideoCacheSize;

    @SerializedName("Video Cache Switch")
    public String mVideoCacheSwitch;

    @SerializedName("Stall Time")
    public Long mStallTime;

    @SerializedName("Stall Duration")
    public Double mStallDuration;

    @SerializedName("buffer_type")
    public Integer mBufferType;

    @SerializedName("is_from_feed_auto")
    public int isFromFeedAuto;

    @SerializedName("Stall Result")
    public String mStallResult;

    @SerializedName("by_seek")
    public Boolean mBySeek;

    @SerializedName("current_speed")
    public Double mCurrentSpeed;

    @SerializedName("internet_speed")
    public Long mNetworkSpeed;

    @SerializedName("current_bitrate")
    public Integer mCurrentBitrate;

    @SerializedName("video_direct_type")
    public String mVideoDirectType;

    @SerializedName("is_auto_play")
    public int isVideoChannelAutoPlay;

    @SerializedName("with_voice")
    public int withVoice;

    /**
     * The JSONArray fields are passed on by reference, so the source and the converted event share
     * the same array objects.
     */
    @SerializedName("recent_preload_tasks")
    public JSONArray mRecentPreloadTasks;

    @SerializedName("recent_internet_speeds")
    public JSONArray mRecentInternetSpeeds;

    @Override
    public String getEventName() {
      return "Video Stall";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      EventHelper.VideoStallEvent videoStallEvent = new EventHelper.VideoStallEvent();
      videoStallEvent.extractJsonStrings(StatisticParamsBuilder.buildVideoStallParams(params, null));
      videoStallEvent.mVideoDirectType = mVideoDirectType;
      videoStallEvent.mVideoPlayerType = mVideoPlayerType.toLowerCase();
      videoStallEvent.mVideoCacheSwitch = mVideoCacheSwitch.toLowerCase();
      videoStallEvent.mVideoCacheSize = mVideoCacheSize;
      // Unboxes mBySeek, so it must be set. true maps to 1 and false to 0.
      videoStallEvent.mBySeek = mBySeek ? 1 : 0;
      videoStallEvent.mBufferType = mBufferType;
      videoStallEvent.mCurrentSpeed = mCurrentSpeed;
      videoStallEvent.mStallResult = mStallResult;
      // Scales seconds to milliseconds as a double. For example, 0.75 becomes 750.0. mStallTime on
      // the next line is passed through without scaling.
      videoStallEvent.mStallDuration = mStallDuration * 1000;
      videoStallEvent.mStallTime = mStallTime;
      videoStallEvent.mNetworkSpeed = mNetworkSpeed;
      videoStallEvent.mCurrentBitrate = mCurrentBitrate;
      videoStallEvent.isVideoChannelAutoPlay = isVideoChannelAutoPlay;
      videoStallEvent.isFromFeedAuto = isFromFeedAuto;
      videoStallEvent.withVoice = withVoice;
      videoStallEvent.parentEvent = this;
      videoStallEvent.mRecentInternetSpeeds = mRecentInternetSpeeds;
      videoStallEvent.mRecentPreloadTasks = mRecentPreloadTasks;
      return videoStallEvent;
    }
  }

  /**
   * Converts into EventHelper.VideoLoadEvent. Unlike the over and stall events, player type and
   * cache switch are copied as they are, without lower-casing.
   */
  public static class VideoLoadEvent extends AsyncEvent {
    @SerializedName("Video Load Time")
    public Double mVideoLoadTime;

    @SerializedName("Video Ready Time")
    public Double mVideoReadyTime;

    @SerializedName("Video Cache Size")
    public Integer mVideoCacheSize;

    @SerializedName("Video Cache Switch")
    public String mVideoCacheSwitch;

    @SerializedName("current_speed")
    public Double mCurrentSpeed;

    /**
     * Is named mVideoType here but shares the "Video Player Type" key used by the other video
     * events, and it is copied into the target's mVideoPlayerType.
     */
    @SerializedName("Video Player Type")
    public String mVideoType;

    @SerializedName("hit_cache")
    public int mHitCache;

    @SerializedName("is_refetch")
    public int mIsReFetch;

    @SerializedName("preload_type")
    public int preloadType;

    @SerializedName("preload_key")
    public String preloadKey;

    @SerializedName("internet_speed")
    public Long mNetworkSpeed;

    @SerializedName("current_bitrate")
    public Integer mCurrentBitrate;

    @SerializedName("HTTP Host")
    public String mHttpHost;

    @SerializedName("video_direct_type")
    public String mVideoDirectType;

    @SerializedName("preload_size")
    public long mPreloadSize;

    @SerializedName("enable_hardware_decode")
    public int mVideoIsOpenHardwareDecode;

    @Override
    public String getEventName() {
      return "Video Load";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      EventHelper.VideoLoadEvent videoLoadEvent = new EventHelper.VideoLoadEvent();
      videoLoadEvent.extractJsonStrings(StatisticParamsBuilder.buildVideoLoadParams(params, null));
      videoLoadEvent.mVideoDirectType = mVideoDirectType;
      videoLoadEvent.mVideoPlayerType = mVideoType;
      videoLoadEvent.mVideoCacheSize = mVideoCacheSize;
      videoLoadEvent.mVideoCacheSwitch = mVideoCacheSwitch;
      // Load and ready times arrive in seconds and leave in milliseconds. For example, 0.42
      // becomes 420.0. Both fields are unboxed, so both must be non-null.
      videoLoadEvent.mVideoLoadTime = mVideoLoadTime * 1000;
      videoLoadEvent.mCurrentSpeed = mCurrentSpeed;
      videoLoadEvent.mVideoReadyTime = mVideoReadyTime * 1000;
      videoLoadEvent.mHitCache = mHitCache;
      videoLoadEvent.mIsReFetch = mIsReFetch;
      videoLoadEvent.preloadType = preloadType;
      videoLoadEvent.preloadKey = preloadKey;
      videoLoadEvent.mNetworkSpeed = mNetworkSpeed;
      videoLoadEvent.mCurrentBitrate = mCurrentBitrate;
      videoLoadEvent.parentEvent = this;
      videoLoadEvent.mPreloadSize = mPreloadSize;
      videoLoadEvent.mVideoIsOpenHardwareDecode = mVideoIsOpenHardwareDecode;
      return videoLoadEvent;
    }
  }

  /**
   * Converts to EventHelper.ArticleCommentIconClickEvent but carries over only the section and
   * enter_from. mArticleCommentCount is not copied.
   */
  public static class ArticleCommentIconClickEvent extends AsyncEvent {
    @SerializedName("Article Comment Count")
    public Integer mArticleCommentCount;
    @SerializedName("View Section")
    public String view_Section;

    @Override
    public String getEventName() {
      return "Article Comment Icon Click";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      EventHelper.ArticleCommentIconClickEvent event = new EventHelper.ArticleCommentIconClickEvent();
      event.position = view_Section;
      // Dereferences params, so this conversion needs a non-null helper. A missing enter_from
      // becomes "".
      event.enter_from = params.getString("enter_from", "");
      event.parentEvent = this;
      return event;
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////////
  //订阅社交媒体

  public static abstract class SubscribeSourceEvent extends AsyncEvent {
    //视频直通车类型
    @SerializedName("video_direct_type")
    public String mVideoDirectType;

    /**
     * The follow and unfollow subclasses copy these four values onto their converted events. They
     * map mSubscribeSourceId to the target's mMediaId.
     */
    @SerializedName("Subscribe Source ID")
    public String mSubscribeSourceId;

    @SerializedName("position")
    public String mPosition;

    @SerializedName("Source")
    public String mSource;

    /**
     * Defaults to true. Both subclasses pass it as the third argument to
     * StatisticParamsBuilder.buildFollowParams.
     */
    public boolean enabled = true;
  }

  //订阅社交媒体事件
  public static class SubscribeSourceFollowEvent extends SubscribeSourceEvent {
    @Override
    public String getEventName() {
      return "Subscribe Source Follow";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      return buildFollowEvent(params);
    }

    /**
     * Seeds a PageNameMap.FollowEvent from buildParams, then copies the four shared fields.
     * Seeding comes first so the explicit fields are written after the map has been applied.
     */
    public PageNameMap.FollowEvent buildFollowEvent(EventParamHelper params) {
      PageNameMap.FollowEvent followEvent = new PageNameMap.FollowEvent();
      followEvent.extractJsonStrings(buildParams(params));

      followEvent.mVideoDirectType = mVideoDirectType;
      followEvent.mMediaId = mSubscribeSourceId;
      followEvent.mPosition = mPosition;
      followEvent.mSource = mSource;
      followEvent.parentEvent = this;

      return followEvent;
    }

    /**
     * Starts from the follow parameter map. A null params returns that map as it is, so the
     * impression and view_tab adjustments only happen when a helper is supplied.
     */
    private Map<String, Object> buildParams(EventParamHelper params) {
      Map<String, Object> newParams = StatisticParamsBuilder.buildFollowParams(params, null, enabled);
      if (params == null) {
        return newParams;
      }
      // Prefer impression ID if present.
      String imprId = params.getString("recommend_card_impr_id", "");
      // TextUtils.isEmpty treats null and "" alike. With "" the map keeps its group and class
      // keys. With "abc" the map gains impr_id=abc and loses group_id, article_class and
      // article_sub_class.
      if (!TextUtils.isEmpty(imprId)) {
        newParams.put("impr_id", imprId);
        newParams.remove("group_id");
        newParams.remove("article_class");
        newParams.remove("article_sub_class");
      }
      // Runs whether or not an impression ID was found, so view_tab is always written when params
      // is present, even if its value is null.
      newParams.put("view_tab", params.getParam("view_tab"));
      return newParams;
    }
  }

  //取消订阅媒体事件
  public static class SubscribeSourceUnfollowEvent extends SubscribeSourceEvent {
    @Override
    public String getEventName() {
      return "Subscribe Source Unfollow";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      return buildUnfollowEvent(params);
    }

    /**
     * Unlike the follow path, this uses buildFollowParams directly, so there is no impr_id swap
     * and no view_tab entry.
     */
    public EventHelper.MediaUnfollowEvent buildUnfollowEvent(EventParamHelper params) {
      EventHelper.MediaUnfollowEvent mediaUnfollowEvent = new EventHelper.MediaUnfollowEvent();
      mediaUnfollowEvent.extractJsonStrings(StatisticParamsBuilder.buildFollowParams(params, null, enabled));

      mediaUnfollowEvent.mVideoDirectType = mVideoDirectType;
      mediaUnfollowEvent.mMediaId = mSubscribeSourceId;
      mediaUnfollowEvent.mPosition = mPosition;
      mediaUnfollowEvent.mSource = mSource;
      mediaUnfollowEvent.parentEvent = this;

      return mediaUnfollowEvent;
    }
  }

  /**
   * Converts without a StatisticParamsBuilder map and without setting parentEvent; params is not
   * read. The result carries only the fields copied in toJsonAsync.
   */
  public static class DeferredAppLinkEvent extends AsyncEvent {
    @SerializedName("Status")
    public String mStatus;
    @SerializedName("Source")
    public String mSource;
    @SerializedName("Open Url")
    public String mOpenUrl;
    @SerializedName("api_from")
    public String mApiFrom;
    @SerializedName("Time After Start")
    public Long mTimeAfterStart;
    @SerializedName("campaign_group_id")
    public String mCompaignGroupid;
    @SerializedName("campaign_channel_id")
    public String mCompaignChannelId;
    @SerializedName("campaign_search_query")
    public String mCompaignSearchQuery;
    @SerializedName("campaign_extra")
    public String mCompaignExtra;

    @Override
    public String getEventName() {
      return "Deferred App Link";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      EventHelper.DeferredAppLinkEvent e = new EventHelper.DeferredAppLinkEvent();
      // Status is the only field that is transformed: it is passed through
      // DeferredAppLinkTracker.getEventName. The rest are copied unchanged.
      e.mStatus = DeferredAppLinkTracker.getEventName(mStatus);
      e.mSource = mSource;
      e.mOpenUrl = mOpenUrl;
      e.mApiFrom = mApiFrom;
      e.mTimeAfterStart = mTimeAfterStart;

      e.mCompaignGroupid = mCompaignGroupid;
      e.mCompaignChannelId = mCompaignChannelId;
      e.mCompaignSearchQuery = mCompaignSearchQuery;
      e.mCompaignExtra = mCompaignExtra;
      return e;
    }
  }

  /**
   * Has a name and one field, and converts through the AsyncEvent default.
   */
  public static class GoogleServicesPermissionErrorEvent extends AsyncEvent {
    @SerializedName("Permission")
    public String mPermission;

    @Override
    public String getEventName() {
      return "Google Services Permission Error";
    }
  }

  /**
   * Subclasses EventCollector rather than AsyncEvent. Like the two collectors after it, it
   * declares only serialized fields and no event name.
   */
  public static class LogPbEvent extends EventCollector {
    @SerializedName("log_pb")
    public String mLogPb;
  }

  public static class VideoPlayModeEvent extends EventCollector {
    @SerializedName("Video Play Mode")
    public String mVideoPlayMode;

    @SerializedName("Direction")
    public String direction;

    @SerializedName("By")
    public String by;
  }

  public static class ArticleItemEvent extends EventCollector {
    @SerializedName("Item ID")
    public String mItemId;
    @SerializedName("Aggr Type")
    public int mAggrType;
    @SerializedName("Group ID")
    public String mGroupId;
  }

  /**
   * Is an empty subclass of the PageViewEvent inherited from PageEvents. It adds no fields or
   * behaviour.
   */
  public static class AppPageViewEvent extends PageViewEvent {
  }

  /**
   * Is likewise an empty subclass of the inherited PageSourceEvent.
   */
  public static class AppPageSourceEvent extends PageSourceEvent {
  }

  /**
   * Has no conversion override, so its four fields reach the AsyncEvent default as they are.
   */
  public static class ArticleCopyLinkEvent extends AsyncEvent {
    @SerializedName("Aggr Type")
    public int mAggreType;
    @SerializedName("Group ID")
    public String mGroupId;
    @SerializedName("Item ID")
    public String mItemId;
    @SerializedName("View Section")
    public String mViewSection;

    @Override
    public String getEventName() {
      return "Article Copy Link";
    }
  }

  /**
   * Has the same field set as ArticleCopyLinkEvent, under its own name, and also converts through
   * the default.
   */
  public static class ArticleReportEvent extends AsyncEvent {
    @SerializedName("Aggr Type")
    public int mAggreType;
    @SerializedName("Group ID")
    public String mGroupId;
    @SerializedName("Item ID")
    public String mItemId;
    @SerializedName("View Section")
    public String mViewSection;

    @Override
    public String getEventName() {
      return "Article Report";
    }
  }

  /**
   * Holds the fields shared by the select and undo events. It has no name of its own, so only
   * those two subclasses can be instantiated.
   */
  public abstract static class ArticleHideReasonEvent extends AsyncEvent {
    @SerializedName("media_id")
    public String mMediaId;
    @SerializedName("user_id")
    public String mUserId;
    @SerializedName("report_type")
    public String mReportType;
    @SerializedName("Impr ID")
    public String mImpr_id;
    @SerializedName("Aggr Type")
    public int mAggreType;
    @SerializedName("Group ID")
    public String mGroupId;
    @SerializedName("Item ID")
    public String mItemId;
    @SerializedName("View Section")
    public String mViewSection;
  }

  public static class ArticleHideReasonSelectEvent extends ArticleHideReasonEvent {
    @Override
    public String getEventName() {
      return "Article Hide Reason Select";
    }

    /**
     * Is a String field under a key specific to select. The undo subclass declares its own
     * mActionTimes under a different key.
     */
    @SerializedName("Select Click Times")
    public String mActionTimes;

  }

  public static class ArticleHideReasonUndoEvent extends ArticleHideReasonEvent {
    @Override
    public String getEventName() {
      return "Article Hide Reason Undo";
    }

    /**
     * Shadows nothing in the parent. It only exists alongside the select variant, with the "Undo
     * Click Times" key.
     */
    @SerializedName("Undo Click Times")
    public String mActionTimes;

  }

  /**
   * Converts into PageNameMap.DislikeEvent. The dislike reasons and a mapped position come from
   * this event; the rest comes from the params map.
   */
  public static class ArticleHideEvent extends AsyncEvent {
    @SerializedName("Aggr Type")
    public int mAggreType;
    @SerializedName("Group ID")
    public String mGroupId;
    @SerializedName("Item ID")
    public String mItemId;
    @SerializedName("View Section")
    public String mViewSection;
    @SerializedName("Article Dislike Reasons")
    public String mArticleDislikeReasons;

    @Override
    public String getEventName() {
      return "Article Hide";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      PageNameMap.DislikeEvent dislikeEvent = new PageNameMap.DislikeEvent();
      dislikeEvent.mArticleDislikeReasons = mArticleDislikeReasons;
      // Resolves the position by looking mViewSection up in the ShareToPlatformEvent table rather
      // than a dislike-specific one.
      dislikeEvent.mPosition = EventHelper.getParam(PageNameMap.ShareToPlatformEvent.viewIdNames, mViewSection);

      Map<String, Object> reportData = StatisticParamsBuilder.buildDislikeParams(params, null);
      // appendDislikeParams adds to the same map and must run before extractJsonStrings, or its
      // entries would never reach the event.
      StatisticParamsBuilder.appendDislikeParams(params, reportData);
      dislikeEvent.extractJsonStrings(reportData);

      dislikeEvent.parentEvent = this;
      // Dereferences params, so a null helper fails here. A missing dislike_result defaults to
      // "success".
      dislikeEvent.result = params.getString("dislike_result", "success");
      return dislikeEvent;
    }
  }

  /**
   * Converts into PageNameMap.FavouriteEvent. The params map comes first, then the position, then
   * the optional source overrides.
   */
  public static class ArticleFavoriteEvent extends AsyncEvent {
    @SerializedName("Aggr Type")
    public int mAggrType;
    @SerializedName("Group ID")
    public String mGroupId;
    @SerializedName("Item ID")
    public String mItemId;
    @SerializedName("View Section")
    public String mViewSection;

    @Override
    public String getEventName() {
      return "Article Favorite";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      PageNameMap.FavouriteEvent favouriteEvent = new PageNameMap.FavouriteEvent();
      favouriteEvent.extractJsonStrings(StatisticParamsBuilder.buildFavoriteParams(params, null));
      favouriteEvent.mPosition = EventHelper.getParam(PageNameMap.FavouriteEvent.positionNames, mViewSection);
      // Writes the favourite event's name back into the caller's params, so anything reading that
      // helper afterwards sees the changed name. The unfavourite subclass does not do this.
      params.setEventName(favouriteEvent.getEventName());
      favouriteEvent.parentEvent = this;
      String source_impr_id = params.getParam("source_impr_id");
      // Applies only when the value is non-empty. Otherwise mSourceImprId keeps whatever value it
      // had after the map was applied. mSourcePosition below follows the same rule.
      if (!TextUtils.isEmpty(source_impr_id)) {
        favouriteEvent.mSourceImprId = source_impr_id;
      }
      String source_position = params.getParam("source_position");
      if (!TextUtils.isEmpty(source_position)) {
        favouriteEvent.mSourcePosition = source_position;
      }
      return favouriteEvent;
    }
  }

  /**
   * Inherits the favourite fields but fully replaces the conversion, targeting
   * EventHelper.UnfavouriteEvent with the unfavourite parameter map and position table.
   */
  public static class ArticleUnfavoriteEvent extends ArticleFavoriteEvent {
    @Override
    public String getEventName() {
      return "Article Unfavorite";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      EventHelper.UnfavouriteEvent unFavouriteEvent = new EventHelper.UnfavouriteEvent();
      unFavouriteEvent.extractJsonStrings(StatisticParamsBuilder.buildUnfavoriteParams(params, null));
      unFavouriteEvent.mPosition = EventHelper.getParam(EventHelper.UnfavouriteEvent.positionNames, mViewSection);
      unFavouriteEvent.parentEvent = this;
      String source_impr_id = params.getParam("source_impr_id");
      if (!TextUtils.isEmpty(source_impr_id)) {
        unFavouriteEvent.mSourceImprId = source_impr_id;
      }
      String source_position = params.getParam("source_position");
      if (!TextUtils.isEmpty(source_position)) {
        unFavouriteEvent.mSourcePosition = source_position;
      }
      return unFavouriteEvent;
    }
  }

  /**
   * Of its own fields, only mEnterMethod and mTheme are copied onto the converted event. The
   * others reach it only through the params map or the parentEvent link.
   */
  public static class ArticleClickEvent extends AsyncEvent {
    @SerializedName("View")
    public String mView;
    @SerializedName("Item ID")
    public String mItemId;
    @SerializedName("Aggr Type")
    public int mAggrType;
    @SerializedName("Source")
    public String mSource;
    @SerializedName("Group ID")
    public String mGroupId;
    @SerializedName("Has Image")
    public Boolean mHasImage;
    @SerializedName("Has Image Url")
    public Boolean mHasImageUrl;
    @SerializedName("Enter method")
    public String mEnterMethod;
    @SerializedName("theme")
    public String mTheme;
    @SerializedName("View Notification Type")
    public String mViewNotificationType;

    @Override
    public String getEventName() {
      return "Article Click";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      PageNameMap.GroupClickEvent groupClickEvent = new PageNameMap.GroupClickEvent();
      groupClickEvent.enterMethod = mEnterMethod;
      groupClickEvent.mTheme = mTheme;
      groupClickEvent.extractJsonStrings(StatisticParamsBuilder.buildArticleClickParams(params, null));
      groupClickEvent.parentEvent = this;
      return groupClickEvent;
    }
  }

  /**
   * Builds the same PageNameMap.PushClickEvent as the alert and notify click events. The three
   * differ only in their names, and notify adds mFromFcm.
   */
  public static class PushWindowClickEvent extends PushEvent {
    @Override
    public String getEventName() {
      return "Push Window Click";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      PageNameMap.PushClickEvent pushClickEvent = new PageNameMap.PushClickEvent();
      pushClickEvent.extractJsonStrings(StatisticParamsBuilder.buildPushClickParams(params, null));
      pushClickEvent.parentEvent = this;
      return pushClickEvent;
    }
  }

  public static class PushAlertClickEvent extends PushEvent {
    @Override
    public String getEventName() {
      return "Push Alert Click";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      // Is identical to the window click conversion. The event name is the only thing that
      // separates the two.
      PageNameMap.PushClickEvent pushClickEvent = new PageNameMap.PushClickEvent();
      pushClickEvent.extractJsonStrings(StatisticParamsBuilder.buildPushClickParams(params, null));
      pushClickEvent.parentEvent = this;
      return pushClickEvent;
    }
  }

  public static class PushNotifyClickEvent extends PushEvent {
    /**
     * Is serialized from the source event but not copied onto the converted click event.
     */
    @SerializedName("From Fcm")
    public Boolean mFromFcm;

    @Override
    public String getEventName() {
      return "Push Notify Click";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      PageNameMap.PushClickEvent pushClickEvent = new PageNameMap.PushClickEvent();
      pushClickEvent.extractJsonStrings(StatisticParamsBuilder.buildPushClickParams(params, null));
      pushClickEvent.parentEvent = this;
      return pushClickEvent;
    }
  }

  /**
   * Is declared after the classes that extend it, which Java allows. It adds screen and image
   * fields on top of PushBaseEvent, for the click and show events.
   */
  public abstract static class PushEvent extends PushBaseEvent {
    @SerializedName("Screen Status")
    public String mScreenStatus;
    @SerializedName("Screen IsLandScape")
    public Boolean mScreenIsLandScape;
    @SerializedName("Has Image")
    public Boolean mHasImage;
    @SerializedName("Has Image Url")
    public Boolean mHasImageUrl;
    @SerializedName("From Delay Show")
    public Integer mFromDelayShow;
  }

  /**
   * Is one of four classes here that return true from isRealtime, along with the window show,
   * notify exception and notify show events. Every other class keeps the inherited value.
   */
  public static class PushFilterEvent extends PushBaseEvent {
    @SerializedName("Push Filter Type")
    public String mPushFilterType;

    @Override
    public String getEventName() {
      return "Push Filter";
    }

    @Override
    public boolean isRealtime() {
      return true;
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      PushEvents.PushFilterEvent pushFilterEvent = new PushEvents.PushFilterEvent();
      pushFilterEvent.extractJsonStrings(StatisticParamsBuilder.buildPushFilterParams(params, null));
      pushFilterEvent.parentEvent = this;
      return pushFilterEvent;
    }
  }

  /**
   * Extends BadgeShowEvent, which is declared just below it. It inherits the fields and the
   * conversion, so its converted object is also a PushEvents.BadgeShowEvent; only the name
   * differs.
   */
  public static class BadgeFailEvent extends BadgeShowEvent {
    @Override
    public String getEventName() {
      return "Badge Fail";
    }
  }

  public static class BadgeShowEvent extends AsyncEvent {
    @SerializedName("From Local Push")
    public Integer mFromLocalPull;
    @SerializedName("Badge Number")
    public int mBadgeNumber;

    @Override
    public String getEventName() {
      return "Badge Show";
    }

    /**
     * Neither mBadgeNumber nor mFromLocalPull is copied explicitly. The converted event gets its
     * data only from buildBadgeParams and the parentEvent link.
     */
    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {

      PushEvents.BadgeShowEvent badgeShowEvent = new PushEvents.BadgeShowEvent();
      badgeShowEvent.extractJsonStrings(StatisticParamsBuilder.buildBadgeParams(params, null));

      badgeShowEvent.parentEvent = this;


      return badgeShowEvent;
    }
  }

  public static class PushWindowShowEvent extends PushEvent {
    @Override
    public String getEventName() {
      return "Push Window Show";
    }

    @Override
    public boolean isRealtime() {
      return true;
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      PageNameMap.PushShowEvent pushShowEvent = new PageNameMap.PushShowEvent();
      pushShowEvent.extractJsonStrings(StatisticParamsBuilder.buildPushShowParams(params, null));
      // The fixed enterFrom value is what separates a window show from a notify show, since both
      // use PageNameMap.PushShowEvent and the same parameter map.
      pushShowEvent.enterFrom = "click_news_window";
      pushShowEvent.parentEvent = this;
      return pushShowEvent;
    }

    /**
     * Is declared after the methods, and toJsonAsync does not copy it.
     */
    @SerializedName("Media Play")
    public Integer mMediaPlay;
  }

  public static class PushNotifyExceptionEvent extends PushEvent {
    @Override
    public String getEventName() {
      return "Push Notify Exception";
    }

    @Override
    public boolean isRealtime() {
      return true;
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      PushEvents.PushExceptionEvent pushExceptionEvent = new PushEvents.PushExceptionEvent();
      pushExceptionEvent.extractJsonStrings(StatisticParamsBuilder.buildPushExceptionParams(params, null));
      pushExceptionEvent.parentEvent = this;
      return pushExceptionEvent;
    }

    /**
     * mAt and mCause are serialized from the source event but not copied onto
     * PushEvents.PushExceptionEvent.
     */
    @SerializedName("At")
    public String mAt;
    @SerializedName("Cause")
    public String mCause;
  }

  public static class PushNotifyShowEvent extends PushEvent {
    @Override
    public String getEventName() {
      return "Push Notify Show";
    }

    @Override
    public boolean isRealtime() {
      return true;
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      PageNameMap.PushShowEvent pushShowEvent = new PageNameMap.PushShowEvent();
      pushShowEvent.extractJsonStrings(StatisticParamsBuilder.buildPushShowParams(params, null));
      // Unlike the window show, this path also copies mIsAutoHide onto the converted event.
      pushShowEvent.enterFrom = "click_news_notify";
      pushShowEvent.mIsAutoHide = mIsAutoHide;
      pushShowEvent.parentEvent = this;
      return pushShowEvent;
    }

    @SerializedName("is_auto_hide")
    public Integer mIsAutoHide;
    @SerializedName("Media Play")
    public Integer mMediaPlay;
  }

  /**
   * Extends PushBaseEvent directly, so it lacks PushEvent's screen and image fields. That is why
   * it declares its own mScreenStatus under the same key.
   */
  public static class PushReceiveEvent extends PushBaseEvent {
    @Override
    public String getEventName() {
      return "Push Receive";
    }

    @Override
    public JsonAsyncEvent toJsonAsync(EventParamHelper params) {
      PageNameMap.PushReceiveEvent receiveEvent = new PageNameMap.PushReceiveEvent();
      receiveEvent.extractJsonStrings(StatisticParamsBuilder.buildPushReceiveParams(params, null));
      receiveEvent.parentEvent = this;
      return receiveEvent;
    }

    @SerializedName("Screen Status")
    public String mScreenStatus;
    @SerializedName("Push Type")
    public String mPushType;
  }

  /**
   * Holds the identifiers every push event shares. Its null name means that only the subclasses,
   * each of which overrides getEventName, supply a real event name.
   */
  public static class PushBaseEvent extends AsyncEvent {
    @SerializedName("Group ID")
    public String mGroupId;
    @SerializedName("Item ID")
    public String mItemId;
    @SerializedName("Impr ID")
    public String mImprId;
    @SerializedName("From Local Push")
    public Integer mFromLocalPull;
    @SerializedName("push_article_class")
    public String mPushArticleClass;
    @SerializedName("Message ID")
    public String mMessageId;
    @SerializedName("push_article_type")
    public String mPushArticleType;

    @Override
    public String getEventName() {
      return null;
    }
  }

  public static class ChangeNotificationStatusEvent extends AsyncEvent {

    /**
     * Is a primitive int, so an unset status serializes as 0.
     */
    @SerializedName("Notification Status")
    public int mNotificaionStatus;

    @Override
    public String getEventName() {
      return "Change Notification Status";
    }
  }

  /**
   * Its only link to other settings events is the empty abstract SettingsEvent base.
   */
  public static class SettingsRateUsEntranceClickEvent extends SettingsEvent {
    @Override
    public String getEventName() {
      return "Settings Rate Us Entrance Click";
    }
  }

  /**
   * Is an empty abstract base that only groups settings events; it adds no fields or behaviour.
   */
  public static abstract class SettingsEvent extends AsyncEvent {
  }

  public static class AlertClickEvent extends AsyncEvent{
    @SerializedName("Alert Button ID")
    public String mAlertButtonId;
    @SerializedName("Alert ID")
    public String mAlertId;

    @Override
    public String getEventName() {
      return "Alert Click";
    }
  }

  public static class ArticleMoreClickEvent extends AsyncEvent {
    @SerializedName("Aggr Type")
    public int aggrType;
    @SerializedName("Group ID")
    public String groupId;
    @SerializedName("Item ID")
    public String itemId;

    @Override
    public String getEventName() {
      return "Article More Click";
    }
  }

  public static class SettingsClearCacheClickEvent extends AsyncEvent {
    /**
     * Keeps the actual and the displayed cache size as separate strings under separate keys.
     */
    @SerializedName("Cache Size")
    public String realCacheSize;
    @SerializedName("Showing Cache Size")
    public String cacheSize;

    @Override
    public String getEventName() {
      return "Settings Clear Cache Click";
    }
  }

  public static class RateLayerShowEvent extends AsyncEvent {
    @SerializedName("Interrupted")
    public String interrupted;

    @Override
    public String getEventName() {
      return "Rate Layer Show";
    }
  }

  public static class RateAlertClickEvent extends AsyncEvent {
    @SerializedName("Alert ID")
    public String alertId;
    @SerializedName("Alert Button ID")
    public String alertButtonId;
    @SerializedName("Stars Count")
    public String starsCount;

    @Override
    public String getEventName() {
      return "Rate Alert Click";
    }
  }

  /**
   * Its only constructor sets every field, and all three are final. The boolean argument is
   * autoboxed, so result is never null.
   */
  public static class CacheCleanEvent extends AsyncEvent {
    @SerializedName("Type")
    public final String type;
    @SerializedName("Result")
    public final Boolean result;
    @SerializedName("State")
    public final String state;

    /**
     * The argument order (type, state, result) differs from the field order, so callers must pass
     * state second and result last.
     */
    public CacheCleanEvent(String type, String state, boolean result) {
      this.state = state;
      this.type = type;
      this.result = result;
    }

    @Override
    public String getEventName() {
      return "Cache Clean";
    }
  }

}
