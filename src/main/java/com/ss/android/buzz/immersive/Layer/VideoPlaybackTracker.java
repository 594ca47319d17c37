/*
 * Turns player lifecycle callbacks into analytics events for one video: play start, load/render
 * timing, stalls, errors, refetches, fullscreen changes, cancels and play-over summaries. Timers
 * are held as start-time fields that are 0 when idle. onResume opens a segment, and onPause,
 * onPlayOver or reportPlaySlice add it to running totals. onLoadStart and onPlay arm the two
 * timers that onRenderStart needs, and onBufferingStart pairs with onBufferingEnd. Most events
 * copy shared state from the eventParams helper, so setEventParams or bindArticle must run before
 * any method that reads eventParams without a null check, such as onPlay, reportPlaySlice and
 * onPlayOver.
 */
package com.ss.android.buzz.immersive.Layer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.bytedance.framwork.core.monitor.MonitorService;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.video.facade.service.config.VideoUploadConfig;
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings;
import com.bytedance.i18n.networkspeed.NetworkSpeedUtil;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.analytics.AppEventDefs;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.statistics.AppEventLogger;
import com.ss.android.application.article.video.BitrateSelection;
import com.ss.android.application.article.video.VideoEventSender;
import com.ss.android.application.article.video.bitrate.BitRateAutoDegradeChoice;
import com.ss.android.application.article.video.bitrate.BitrateInfo;
import com.ss.android.buzz.ArticleModel;
import com.ss.android.buzz.service.useraction.ExtendedUserActionService;
import com.ss.android.buzz.util.extensions.BuzzNavigationExtensionsKt;
import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.PageNameMap.VideoOverEvent;
import com.ss.android.framework.statistic.asyncevent.PageNameMap.VideoOverSliceEvent;
import com.ss.android.framework.statistic.asyncevent.PageNameMap.VideoPlayEvent;
import com.ss.android.framework.statistic.asyncevent.EventHelper.VideoPlaybackEventBase;
import com.ss.android.framework.statistic.asyncevent.EventHelper.VideoAutoOverEvent;
import com.ss.android.framework.statistic.asyncevent.EventHelper.VideoCancelEvent;
import com.ss.android.framework.statistic.asyncevent.EventHelper.VideoErrorEvent;
import com.ss.android.framework.statistic.asyncevent.EventHelper.VideoFullscreenEvent;
import com.ss.android.framework.statistic.asyncevent.EventHelper.VideoFullscreenExitEvent;
import com.ss.android.framework.statistic.asyncevent.EventHelper.VideoKernelErrorEvent;
import com.ss.android.framework.statistic.asyncevent.EventHelper.VideoLoadEvent;
import com.ss.android.framework.statistic.asyncevent.EventHelper.VideoRefetchInfoEvent;
import com.ss.android.framework.statistic.asyncevent.EventHelper.VideoStallUniqueEvent;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.statistic.StatisticParamsBuilder;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.kit.string.StringUtils;
import com.ss.android.videopreload.history.PreloadHistory;
import com.ss.ttvideoengine.utils.Error;
import com.ss.ttvideoframework.api.VideoEventTracker;

import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps per-playback state in public fields that the callbacks below read and reset; a value of 0
 * in a start-time field means no interval is open.
 */
public class VideoPlaybackTracker extends VideoEventTracker {
    /**
     * Tag passed with the caller's helper whenever setEventParams or bindArticle builds a new
     * EventParamHelper.
     */
    public static final String statisticTag = "g";
    /**
     * Key looked up in eventParams by getVideoChannelAutoPlay; its value must parse as an int.
     */
    public static String autoPlayKey = "video_channel_auto_play_key";
    /**
     * withVoice uses 0 for voice on and 1 for voice off, so the field's default of 0 already means
     * on.
     */
    public static int voiceOnValue = 0;
    public static int voiceOffValue = 1;
    /**
     * playDuration sums closed play segments in ms; playStartTime is the open segment's start, or
     * 0 when none is open.
     */
    public long playDuration = 0;
    public long playStartTime = 0;
    /**
     * Opened and closed at the same moments as the play timer, but drained by reportPlaySlice
     * instead of onPlayOver.
     */
    public long pauseDuration = 0;
    public long pauseStartTime = 0;
    /**
     * loadStartTime is set by onLoadStart and readyStartTime by onPlay; onRenderStart reports only
     * when both are non-zero.
     */
    public long loadStartTime = 0;
    public long readyStartTime = 0;
    public boolean autoPlay = false;
    public String autoType;
    public boolean autoLeech = false;
    /**
     * -1 means unset; 0, 1 and 2 map to player names in buildEventParams and setPlayerType.
     */
    public int playerType = -1;
    public Context context;
    public BitrateSelection bitrateInfo;
    public long fullscreenDuration;
    public long fullscreenStartTime;
    public String leechUrl;
    public ArticleModel article;
    public EventParamHelper eventParams;
    public String videoPlayerType;
    public String videoSite;
    public String videoType;
    public String videoDirectType = "landscape";
    /**
     * Held between onBufferingStart and onBufferingEnd; -1 marks unset type fields and 0 an unset
     * start time.
     */
    public long stallStartTime = 0;
    public int stallTime = 0;
    public int stallType = -1;
    public int bufferType = -1;
    /**
     * Set to true by onRefetch and reported as 1 in the next load event.
     */
    public boolean reFetch = false;
    public boolean hitCache = false;
    public double currentSpeed = 0.0d;
    public int urlCount = 0;
    /**
     * Stall counters per stallType (0, 1, 2), summed for reportStallStats.
     */
    public int stallCount = 0;
    public int stallCountBySeek = 0;
    public int stallCountByLastPosition = 0;
    public int loopingCount = 0;
    /**
     * Once true, reportStallStats sends nothing more; no method here clears it.
     */
    public boolean stallReported = false;
    public int currentBitrate = 0;
    public long videoDuration = 0;
    public boolean inFullscreen = false;
    /**
     * Start of the current fullscreen segment; set only by onResume while inFullscreen is true.
     */
    public long fullscreenSegmentStart = 0;
    public boolean hardwareDecode = false;
    public int withVoice = 0;
    /**
     * Reported in the stall summary and put back to DEFAULT after it is sent.
     */
    public BitRateAutoDegradeChoice bitRateChoice = BitRateAutoDegradeChoice.DEFAULT;

    /**
     * Marks the start of the whole fullscreen session, which onExitFullscreen uses for wall-clock
     * fullscreen time.
     */
    private void markFullscreenStart() {
        this.fullscreenStartTime = System.currentTimeMillis();
    }

    /**
     * Adds the open segment to the total and zeroes the start, so a second call adds nothing; with
     * a start of 10000 and a current time of 13500, 3500 ms is added.
     */
    private void accumulatePlayDuration() {
        if (this.playStartTime > 0) {
            this.playDuration += System.currentTimeMillis() - this.playStartTime;
            this.playStartTime = 0L;
        }
    }

    /**
     * Counts only while fullscreen and after a segment was opened by onResume, so time between
     * entering fullscreen and the next resume is not added.
     */
    private void accumulateFullscreenDuration() {
        if (this.fullscreenSegmentStart > 0 && this.inFullscreen) {
            this.fullscreenDuration += System.currentTimeMillis() - this.fullscreenSegmentStart;
            this.fullscreenSegmentStart = 0L;
        }
    }

    /**
     * Same pattern as the play timer: it adds the open segment and zeroes the start time.
     */
    private void accumulatePauseDuration() {
        if (this.pauseStartTime > 0) {
            this.pauseDuration += System.currentTimeMillis() - this.pauseStartTime;
            this.pauseStartTime = 0L;
        }
    }

    /**
     * Returns "on" only when the article and its video exist and preload is enabled for that
     * video; otherwise "off".
     */
    private String getCacheSwitch() {
        return (this.article == null || this.article.getVideo() == null || !BuzzNavigationExtensionsKt.isPreloadEnable(this.article.getVideo())) ? "off" : "on";
    }

    /**
     * An empty key stands for a missing article or video.
     */
    private String getPreloadKey() {
        return (this.article == null || this.article.getVideo() == null) ? "" : this.article.getVideo().getVideoKey();
    }

    /**
     * Builds the shared property map used by the load and stall events; optional keys are added
     * only when their values are set, and any exception is reported while the map built so far is
     * still returned.
     */
    private Map<String, Object> buildEventParams() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        try {
            params.put("video_direct_type", this.videoDirectType);
            params.put("is_new_video_card", "Yes");
            params.put("autoplay", this.autoPlay ? 1 : 0);
            params.put("video_type", this.videoType);
            // A missing article or video reports a duration of 0.
            params.put("Article Video Duration", this.article != null && this.article.getVideo() != null ? this.article.getVideo().getDuration() : 0);
            if (this.autoPlay) {
                params.put("autotype", this.autoType);
            }
            if (this.autoLeech) {
                params.put("Auto Releech", 1);
            }
            // Values above 2 leave str null, so no player type key is added.
            if (this.playerType >= 0) {
                String str = null;
                if (this.playerType == 0) {
                    str = "Android";
                } else if (this.playerType == 1) {
                    str = "IJKPLAYER";
                } else if (this.playerType == 2) {
                    str = "TTVideo";
                }
                if (!StringUtils.isEmpty(str)) {
                    params.put("Media Player Type", str);
                }
            }
            if (!StringUtils.isEmpty(this.leechUrl)) {
                params.put("Leech Url", this.leechUrl);
            }
            if (!StringUtils.isEmpty(this.videoSite)) {
                params.put("Video Site", this.videoSite);
            }
            params.put("multiple_url_count", this.urlCount);
            // Reads the codec stored by setVideoCodec, with an empty string when no helper is set.
            params.put("rd_video_codec", this.eventParams != null ? this.eventParams.get("rd_video_codec", "") : "");
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return params;
    }

    /**
     * Opens the play and pause segments at the same instant, so both cover the same
     * resume-to-pause span; the fullscreen segment opens only when already fullscreen.
     */
    @Override
    public void onResume() {
        this.playStartTime = System.currentTimeMillis();
        this.pauseStartTime = System.currentTimeMillis();
        if (this.inFullscreen) {
            this.fullscreenSegmentStart = System.currentTimeMillis();
        }
    }

    @Override
    public void onPlayStateChanged(boolean state, Long value) {
    }

    /**
     * Closes all three open segments; each call adds nothing if its segment is not open.
     */
    @Override
    public void onPause() {
        accumulatePlayDuration();
        accumulateFullscreenDuration();
        accumulatePauseDuration();
    }

    @Override
    public void onLoadStart() {
        this.loadStartTime = System.currentTimeMillis();
    }

    /**
     * Sends the load event only once per onLoadStart/onPlay pair, because both start times are
     * zeroed here; times go out in seconds, for example 1200 ms gives 1.2.
     */
    @Override
    public void onRenderStart() {
        if (this.loadStartTime > 0 && this.readyStartTime > 0) {
            double loadTime = (System.currentTimeMillis() - this.loadStartTime) / 1000.0d;
            this.loadStartTime = 0L;
            double readyTime = (System.currentTimeMillis() - this.readyStartTime) / 1000.0d;
            this.readyStartTime = 0L;
            AppEventDefs.VideoLoadEvent videoLoadEvent = new AppEventDefs.VideoLoadEvent();
            videoLoadEvent.addMapEvent(buildEventParams());
            videoLoadEvent.mVideoDirectType = this.videoDirectType;
            videoLoadEvent.mVideoType = this.videoPlayerType;
            videoLoadEvent.mVideoLoadTime = loadTime;
            videoLoadEvent.mVideoReadyTime = readyTime;
            boolean debug = GlobalState.isDebug;
            // The speed is consumed once: it is cleared after being copied, so the next load or
            // stall event does not repeat it.
            if (this.currentSpeed > 0.0d) {
                videoLoadEvent.mCurrentSpeed = this.currentSpeed;
                this.currentSpeed = 0.0d;
            }
            videoLoadEvent.mIsReFetch = this.reFetch ? 1 : 0;
            videoLoadEvent.mHitCache = this.hitCache ? 1 : 0;
            videoLoadEvent.preloadKey = getPreloadKey();
            // A null or empty leechUrl gives "UNKNOWN"; otherwise only the host part of the URL is
            // sent.
            videoLoadEvent.mHttpHost = TextUtils.isEmpty(this.leechUrl) ? "UNKNOWN" : Uri.parse(this.leechUrl).getHost();
            videoLoadEvent.mVideoCacheSwitch = getCacheSwitch();
            videoLoadEvent.mVideoCacheSize = this.videoCacheSize;
            videoLoadEvent.preloadType = this.preloadType;
            videoLoadEvent.mCurrentBitrate = this.currentBitrate;
            if (this.bitrateInfo != null) {
                videoLoadEvent.mNetworkSpeed = this.bitrateInfo.getNetworkSpeed();
                videoLoadEvent.mPreloadSize = this.bitrateInfo.getPreloadSize();
            }
            videoLoadEvent.mVideoIsOpenHardwareDecode = this.hardwareDecode ? 1 : 0;
            // The async form of the event gets the autoplay, feed and voice flags before dispatch,
            // and the same object then goes to the preload monitor and to VideoEventSender.
            final AsyncEvent event = videoLoadEvent.toJsonAsync(this.eventParams);
            VideoLoadEvent videoLoadEvent2 = (VideoLoadEvent) event;
            videoLoadEvent2.isVideoChannelAutoPlay = getVideoChannelAutoPlay(this.eventParams);
            videoLoadEvent2.isFromFeedAuto = getFromFeedAuto(this.eventParams);
            videoLoadEvent2.withVoice = this.withVoice;
            EventDispatcher.sendEventInContext(this.context, event);
            if (event instanceof VideoLoadEvent) {
                reportPreloadEvent(videoLoadEvent2);
                VideoEventSender.send(videoLoadEvent2);
            }
        }
    }

    /**
     * Copies cache and timing fields of the load event into a JSON object for the monitor service;
     * in debug builds a failure is rethrown, otherwise it is only reported.
     */
    private void reportPreloadEvent(VideoLoadEvent videoLoadEvent) {
        try {
            JSONObject json = new JSONObject();
            json.put("hit_cache", videoLoadEvent.mHitCache);
            json.put("remain_length", videoLoadEvent.mRemainLength);
            json.put("video_load_time", videoLoadEvent.mVideoLoadTime);
            json.put("video_ready_time", videoLoadEvent.mVideoReadyTime);
            json.put("video_cache_size", videoLoadEvent.mVideoCacheSize);
            json.put("video_player_type", videoLoadEvent.mVideoPlayerType);
            json.put("video_cache_switch", videoLoadEvent.mVideoCacheSwitch);
            MonitorService.monitorEvent(videoLoadEvent.getEventName(), json, null);
        } catch (Throwable throwable) {
            if (GlobalState.isDebug) {
                throw new RuntimeException(throwable);
            }
            ErrorReporter.report(throwable);
        }
    }

    /**
     * Clears both load timers so that a failed attempt cannot later produce a load event from
     * onRenderStart.
     */
    @Override
    public void onPlayError(String errorCode, String errorSubcode, float position, boolean successiveDegrade) {
        this.readyStartTime = 0L;
        this.loadStartTime = 0L;
        VideoErrorEvent videoErrorEvent = new VideoErrorEvent();
        videoErrorEvent.mVideoDirectType = this.videoDirectType;
        videoErrorEvent.extractJsonStrings(StatisticParamsBuilder.buildErrorParams(this.eventParams, null));
        videoErrorEvent.mVideoPlayerType = this.videoPlayerType;
        videoErrorEvent.mVideoCacheSize = AppSettingsManager.getInstance().getVideoCacheMaxSize();
        videoErrorEvent.mVideoCacheSwitch = getCacheSwitch();
        videoErrorEvent.mErrorCode = errorCode;
        videoErrorEvent.mErrorSubcode = errorSubcode;
        // The position arrives in seconds and goes out in ms with negatives clamped: 2.5 gives
        // 2500 and -1 gives 0.
        videoErrorEvent.mVideoEndPosition = Math.max(0.0f, position) * 1000.0f;
        videoErrorEvent.mSuccessiveDegrade = successiveDegrade ? 1 : 0;
        videoErrorEvent.parentEvent = videoErrorEvent;
        videoErrorEvent.ipAddress = NetworkUtils.getIpAddress(this.context);
        if (this.bitrateInfo != null) {
            videoErrorEvent.mVideoUrl = this.bitrateInfo.getVideoUrl();
        }
        EventDispatcher.sendEventInContext(this.context, videoErrorEvent);
    }

    /**
     * A null error sends nothing; otherwise the engine's code, internal code, domain and
     * description are copied as they are.
     */
    @Override
    public void onEngineError(Error error) {
        if (error == null) {
            return;
        }
        VideoKernelErrorEvent videoKernelErrorEvent = new VideoKernelErrorEvent();
        videoKernelErrorEvent.code = error.code;
        videoKernelErrorEvent.internalCode = error.internalCode;
        videoKernelErrorEvent.domain = error.domain;
        videoKernelErrorEvent.description = error.description;
        videoKernelErrorEvent.mVideoCacheSize = this.videoCacheSize;
        videoKernelErrorEvent.extractJsonStrings(StatisticParamsBuilder.buildErrorParams(this.eventParams, null));
        EventDispatcher.sendEventInContext(this.context, videoKernelErrorEvent);
    }

    @Override
    public void setLeechUrl(String leechUrl) {
        this.leechUrl = leechUrl;
    }

    @Override
    public void setAutoPlay(boolean autoPlay, String autoType) {
        this.autoPlay = autoPlay;
        this.autoType = autoType;
    }

    /**
     * The player name is written into eventParams only when a helper already exists, so calling
     * this before setEventParams or bindArticle keeps just the field, which buildEventParams still
     * reads.
     */
    @Override
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
        if (this.eventParams != null && this.playerType >= 0) {
            String str = null;
            if (this.playerType == 0) {
                str = "Android";
            } else if (this.playerType == 1) {
                str = "IJKPLAYER";
            } else if (this.playerType == 2) {
                str = "TTVideo";
            }
            if (!StringUtils.isEmpty(str)) {
                this.eventParams.put("media_player_type", str);
            }
        }
    }

    @Override
    public void setHardwareDecode(boolean hardwareDecode) {
        this.hardwareDecode = hardwareDecode;
    }

    /**
     * The codec is dropped when no helper is set yet; buildEventParams and onRefetch read it back
     * from eventParams.
     */
    @Override
    public void setVideoCodec(String codec) {
        if (this.eventParams != null) {
            this.eventParams.put("rd_video_codec", codec);
        }
    }

    @Override
    public void setLoopingCount(int loopingCount) {
        this.loopingCount = loopingCount;
    }

    @Override
    public int getLoopingCount() {
        return this.loopingCount;
    }

    /**
     * The argument must not be null, since unboxing a null Boolean throws NullPointerException.
     */
    @Override
    public void setReFetch(Boolean reFetch) {
        this.reFetch = reFetch;
    }

    @Override
    public void setVideoDuration(long duration) {
        this.videoDuration = duration;
    }

    /**
     * Returns 0 when there is no helper or no value under autoPlayKey; a value that is not numeric
     * throws NumberFormatException.
     */
    private int getVideoChannelAutoPlay(EventParamHelper eventParamHelper) {
        String value;
        if (eventParamHelper == null || (value = eventParamHelper.getString(autoPlayKey)) == null) {
            return 0;
        }
        return Integer.parseInt(value);
    }

    /**
     * Returns 1 only when the article's group id equals the current feed id from
     * ExtendedUserActionService and the channel autoplay flag is not 1; any other case gives 0.
     */
    private int getFromFeedAuto(EventParamHelper eventParamHelper) {
        if (eventParamHelper == null) {
            return 0;
        }
        if (this.article == null || ServiceFactory.getService(ExtendedUserActionService.class).getFeedId() != this.article.getGroupId() || getVideoChannelAutoPlay(eventParamHelper) == 1) {
            return 0;
        }
        return 1;
    }

    /**
     * Sets inFullscreen before sending and marks the session start after sending; videoPlayerType
     * must be non-null here because it is lowercased without a check.
     */
    @Override
    public void onEnterFullscreen() {
        EventDispatcher.sendFakeEvent();
        this.inFullscreen = true;
        VideoFullscreenEvent videoFullscreenEvent = new VideoFullscreenEvent();
        videoFullscreenEvent.extractJsonStrings(StatisticParamsBuilder.buildFullscreenParams(this.eventParams, null));
        videoFullscreenEvent.mVideoDirectType = this.videoDirectType;
        videoFullscreenEvent.mVideoPlayMode = "fullscreen";
        videoFullscreenEvent.mVideoPlayerType = this.videoPlayerType.toLowerCase();
        videoFullscreenEvent.mVideoCacheSwitch = getCacheSwitch();
        videoFullscreenEvent.mVideoCacheSize = this.videoCacheSize;
        EventDispatcher.sendEventInContext(this.context, videoFullscreenEvent);
        markFullscreenStart();
    }

    /**
     * Closes the open segment before clearing inFullscreen, because the accumulate method counts
     * only while inFullscreen is true; swapping these steps would drop the last segment.
     */
    @Override
    public void onExitFullscreen() {
        EventDispatcher.sendFakeEvent();
        accumulateFullscreenDuration();
        this.inFullscreen = false;
        VideoFullscreenExitEvent videoFullscreenExitEvent = new VideoFullscreenExitEvent();
        videoFullscreenExitEvent.extractJsonStrings(StatisticParamsBuilder.buildFullscreenParams(this.eventParams, null));
        videoFullscreenExitEvent.mVideoDirectType = this.videoDirectType;
        videoFullscreenExitEvent.mVideoPlayMode = "normal";
        videoFullscreenExitEvent.mVideoPlayerType = this.videoPlayerType.toLowerCase();
        videoFullscreenExitEvent.mVideoCacheSwitch = getCacheSwitch();
        videoFullscreenExitEvent.mVideoCacheSize = this.videoCacheSize;
        // Two durations are sent: wall-clock time since onEnterFullscreen, and the sum of
        // resume-to-pause segments spent in fullscreen.
        videoFullscreenExitEvent.mFullscreenDuration = System.currentTimeMillis() - this.fullscreenStartTime;
        videoFullscreenExitEvent.mDuration = Math.max(0L, this.fullscreenDuration);
        EventDispatcher.sendEventInContext(this.context, videoFullscreenExitEvent);
        // Both fullscreen accumulators are reset so the next fullscreen session starts from zero.
        this.fullscreenDuration = 0L;
        this.fullscreenSegmentStart = 0L;
    }

    /**
     * Maps the flag onto voiceOnValue or voiceOffValue; the load, cancel, stall, play and over
     * events carry it.
     */
    @Override
    public void setVoiceOn(boolean voiceOn) {
        if (voiceOn) {
            this.withVoice = voiceOnValue;
        } else {
            this.withVoice = voiceOffValue;
        }
    }

    /**
     * Logs the cache size as an indicator only in debug builds.
     */
    private void reportCacheHit(int cacheSize) {
        if (!GlobalState.isDebug) {
            return;
        }
        ServiceFactory.getService(AppEventLogger.class).logIndicator("视频命中缓存大小", Integer.valueOf(cacheSize), "");
    }

    @Override
    public void onPlayCancel() {
        // An unset start time reports 0. Times are computed in
        // seconds and then sent as ms: 800 ms gives 0.8, which gives 800.
        double loadTime = this.loadStartTime > 0 ? (System.currentTimeMillis() - this.loadStartTime) / 1000.0d : 0.0d;
        this.loadStartTime = 0L;
        double readyTime = this.readyStartTime > 0 ? (System.currentTimeMillis() - this.readyStartTime) / 1000.0d : 0.0d;
        this.readyStartTime = 0L;
        VideoCancelEvent videoCancelEvent = new VideoCancelEvent();
        videoCancelEvent.mVideoDirectType = this.videoDirectType;
        videoCancelEvent.extractJsonStrings(StatisticParamsBuilder.buildPlayParams(this.eventParams, null));
        videoCancelEvent.mVideoPlayerType = this.videoPlayerType;
        videoCancelEvent.mVideoLoadTime = loadTime * 1000.0d;
        videoCancelEvent.mVideoReadyTime = readyTime * 1000.0d;
        // Unlike onPlay and the load event, this event takes the configured maximum cache size
        // rather than the size given to setPreloadInfo.
        videoCancelEvent.mVideoCacheSize = AppSettingsManager.getInstance().getVideoCacheMaxSize();
        videoCancelEvent.mVideoCacheSwitch = getCacheSwitch().toLowerCase();
        videoCancelEvent.parentEvent = videoCancelEvent;
        videoCancelEvent.mVideoIsOpenHardwareDecode = this.hardwareDecode ? 1 : 0;
        videoCancelEvent.isVideoChannelAutoPlay = getVideoChannelAutoPlay(this.eventParams);
        videoCancelEvent.isFromFeedAuto = getFromFeedAuto(this.eventParams);
        videoCancelEvent.withVoice = this.withVoice;
        EventDispatcher.sendEventInContext(this.context, videoCancelEvent);
    }

    /**
     * Only records the stall; the event is sent by onBufferingEnd, which needs the start time set
     * here.
     */
    @Override
    public void onBufferingStart(int stallTime, int stallType, int bufferType) {
        this.stallStartTime = System.currentTimeMillis();
        this.stallTime = stallTime;
        this.stallType = stallType;
        this.bufferType = bufferType;
    }

    /**
     * result 0, 1 and 2 map to Ready, Cancel and Fail, and other values leave the result unset;
     * mBySeek comes from the stored stallType, while a negative buffer type is left out.
     */
    private void reportStall(int result, double duration, long time, int type) {
        AppEventDefs.VideoStallEvent videoStallEvent = new AppEventDefs.VideoStallEvent();
        videoStallEvent.addMapEvent(buildEventParams());
        videoStallEvent.isVideoChannelAutoPlay = getVideoChannelAutoPlay(this.eventParams);
        videoStallEvent.isFromFeedAuto = getFromFeedAuto(this.eventParams);
        videoStallEvent.withVoice = this.withVoice;
        videoStallEvent.mVideoDirectType = this.videoDirectType;
        videoStallEvent.mVideoPlayerType = this.videoPlayerType;
        videoStallEvent.mVideoCacheSwitch = getCacheSwitch();
        videoStallEvent.mVideoCacheSize = this.videoCacheSize;
        if (result == 1) {
            videoStallEvent.mStallResult = "Cancel";
        } else if (result == 0) {
            videoStallEvent.mStallResult = "Ready";
        } else if (result == 2) {
            videoStallEvent.mStallResult = "Fail";
        }
        if (this.currentSpeed > 0.0d) {
            videoStallEvent.mCurrentSpeed = this.currentSpeed;
            this.currentSpeed = 0.0d;
        }
        videoStallEvent.mBySeek = this.stallType == 1;
        if (type >= 0) {
            videoStallEvent.mBufferType = type;
        }
        videoStallEvent.mStallDuration = duration;
        videoStallEvent.mStallTime = time;
        videoStallEvent.mCurrentBitrate = this.currentBitrate;
        VideoUploadConfig settingsSource = ServiceFactory.getService(PlayerSettings.class).getSettingsSource();
        // Recent speeds and preload history are attached only when the player settings enable
        // extra uploads, over the window those settings give.
        if (settingsSource.isUploadVideoExtraEventEnable()) {
            videoStallEvent.mRecentInternetSpeeds = NetworkSpeedUtil.getRecentSpeeds(settingsSource.getUploadRecentDuration());
            videoStallEvent.mRecentPreloadTasks = PreloadHistory.toJson(settingsSource.getUploadRecentDuration());
        }
        if (this.bitrateInfo != null) {
            videoStallEvent.mNetworkSpeed = this.bitrateInfo.getNetworkSpeed();
        }
        EventDispatcher.sendEventInContext(this.context, videoStallEvent.toJsonAsync(this.eventParams));
    }

    @Override
    public void onRefetch(String errorCode) {
        this.reFetch = true;
        VideoRefetchInfoEvent videoRefetchInfoEvent = new VideoRefetchInfoEvent();
        videoRefetchInfoEvent.mVideoDirectType = this.videoDirectType;
        videoRefetchInfoEvent.mErrorCode = errorCode;
        videoRefetchInfoEvent.mIsHttps = this.leechUrl != null && this.leechUrl.startsWith("https://") ? 1 : 0;
        videoRefetchInfoEvent.isNewCard = "1";
        videoRefetchInfoEvent.errorUrl = this.leechUrl;
        if (this.eventParams != null) {
            videoRefetchInfoEvent.mCodecType = this.eventParams.get("rd_video_codec", "");
            videoRefetchInfoEvent.gid = this.eventParams.get("group_id", "");
        }
        EventDispatcher.sendEvent(videoRefetchInfoEvent);
    }

    /**
     * A null selection clears bitrateInfo but keeps the previous currentBitrate, which changes
     * only when bitrate info is present.
     */
    @Override
    public void setBitrateSelection(BitrateSelection bitrateSelection) {
        this.bitrateInfo = bitrateSelection;
        if (bitrateSelection != null && bitrateSelection.getBitrateInfo() != null) {
            this.currentBitrate = bitrateSelection.getBitrateInfo().getBitrate();
        }
    }

    /**
     * Closes any open segment, sends a slice only if time has built up, then resets the pause
     * timer either way; eventParams must be set because it is read without a check.
     */
    @Override
    public void reportPlaySlice(int reason) {
        accumulatePauseDuration();
        if (this.pauseDuration > 0) {
            VideoOverSliceEvent videoOverSliceEvent = new VideoOverSliceEvent();
            videoOverSliceEvent.extractJsonStrings(StatisticParamsBuilder.buildVideoOverSliceParams(this.eventParams, null));
            videoOverSliceEvent.mVideoDirectType = this.videoDirectType;
            videoOverSliceEvent.mVideoPlayerType = this.videoPlayerType.toLowerCase();
            videoOverSliceEvent.mVideoCacheSize = AppSettingsManager.getInstance().getVideoCacheMaxSize();
            videoOverSliceEvent.mVideoCacheSwitch = getCacheSwitch().toLowerCase();
            // The ms total goes through float seconds and back, for example 2345 ms gives 2.345
            // and then 2345.
            videoOverSliceEvent.mDuration = (long) (Math.max(0.0f, ((float) this.pauseDuration) / 1000.0f) * 1000.0f);
            videoOverSliceEvent.mLoopingCount = this.loopingCount;
            // Integer percent of videoDuration: an mDuration of 2345 with a videoDuration of 10000
            // gives 23, and a videoDuration of 0 gives 0.
            videoOverSliceEvent.mPercent = (int) (this.videoDuration > 0 ? (videoOverSliceEvent.mDuration.longValue() * 100) / this.videoDuration : 0L);
            videoOverSliceEvent.mPlayDegraded = this.eventParams.get("video_play_degraded", 0);
            videoOverSliceEvent.parentEvent = videoOverSliceEvent;
            EventDispatcher.sendEventInContext(this.context, videoOverSliceEvent);
        }
        this.pauseDuration = 0L;
        this.pauseStartTime = 0L;
    }

    /**
     * Sends one summary only if some stall was counted, then resets the counters, the degrade
     * choice and bitrateInfo; later events lack network speed until setBitrateSelection is called
     * again.
     */
    private void reportStallStats() {
        if (this.stallReported) {
            return;
        }
        if (this.stallCount > 0 || this.stallCountBySeek > 0 || this.stallCountByLastPosition > 0) {
            VideoStallUniqueEvent videoStallUniqueEvent = new VideoStallUniqueEvent();
            videoStallUniqueEvent.extractJsonStrings(StatisticParamsBuilder.buildPlayParams(this.eventParams, null));
            videoStallUniqueEvent.mVideoDirectType = this.videoDirectType;
            videoStallUniqueEvent.mVideoPlayerType = this.videoPlayerType.toLowerCase();
            videoStallUniqueEvent.mVideoCacheSize = AppSettingsManager.getInstance().getVideoCacheMaxSize();
            videoStallUniqueEvent.mStallCount = this.stallCount;
            videoStallUniqueEvent.mStallCountBySeek = this.stallCountBySeek;
            videoStallUniqueEvent.mStallCountByLastPosition = this.stallCountByLastPosition;
            videoStallUniqueEvent.mVideoCacheSwitch = getCacheSwitch().toLowerCase();
            videoStallUniqueEvent.parentEvent = videoStallUniqueEvent;
            videoStallUniqueEvent.mBitRateAutoDegradeChoice = this.bitRateChoice.getValue();
            videoStallUniqueEvent.mCurrentBitrate = this.currentBitrate;
            if (this.bitrateInfo != null) {
                videoStallUniqueEvent.mNetworkSpeed = this.bitrateInfo.getNetworkSpeed();
            }
            EventDispatcher.sendEventInContext(this.context, videoStallUniqueEvent);
            VideoEventSender.send(videoStallUniqueEvent);
            this.stallReported = true;
            this.stallCount = 0;
            this.stallCountBySeek = 0;
            this.stallCountByLastPosition = 0;
            this.bitRateChoice = BitRateAutoDegradeChoice.DEFAULT;
            this.bitrateInfo = null;
        }
    }

    /**
     * Ignored unless onBufferingStart opened a stall; the stall length goes out in seconds, so
     * 1500 ms gives 1.5.
     */
    @Override
    public void onBufferingEnd(int result) {
        if (this.stallStartTime > 0) {
            reportStall(result, (System.currentTimeMillis() - this.stallStartTime) / 1000.0d, this.stallTime, this.bufferType);
            // A stallType outside 0 to 2 is reported but not counted in the summary.
            if (this.stallType == 0) {
                this.stallCount++;
            } else if (this.stallType == 1) {
                this.stallCountBySeek++;
            } else if (this.stallType == 2) {
                this.stallCountByLastPosition++;
            }
            this.stallStartTime = 0L;
            this.stallTime = 0;
            this.stallType = -1;
            this.bufferType = -1;
        }
    }

    @Override
    public void onPlayOver(int reason) {
        // The segment still running is added first. Nothing is reported unless some play time
        // has built up in playDuration.
        accumulatePlayDuration();
        // Returning here also skips reportPlaySlice and reportStallStats for this call.
        if (this.playDuration <= 0) {
            return;
        }
        // The auto-over event is chosen when autoplay is set, and the plain over event otherwise;
        // both take the degraded flag and, if present, the network speed.
        float durationSeconds = ((float) this.playDuration) / 1000.0f;
        VideoPlaybackEventBase videoOverEvent;
        if (this.autoPlay) {
            videoOverEvent = new VideoAutoOverEvent();
            videoOverEvent.extractJsonStrings(StatisticParamsBuilder.buildVideoAutoOverParams(this.eventParams, null));
            VideoAutoOverEvent videoAutoOverEvent = (VideoAutoOverEvent) videoOverEvent;
            videoAutoOverEvent.mPlayDegraded = this.eventParams.get("video_play_degraded", 0);
            if (this.bitrateInfo != null) {
                videoAutoOverEvent.mNetworkSpeed = this.bitrateInfo.getNetworkSpeed();
            }
        } else {
            videoOverEvent = new VideoOverEvent();
            videoOverEvent.extractJsonStrings(StatisticParamsBuilder.buildVideoOverParams(this.eventParams, null));
            VideoOverEvent videoOverEvent2 = (VideoOverEvent) videoOverEvent;
            videoOverEvent2.mPlayDegraded = this.eventParams.get("video_play_degraded", 0);
            if (this.bitrateInfo != null) {
                videoOverEvent2.mNetworkSpeed = this.bitrateInfo.getNetworkSpeed();
            }
        }
        VideoOverEvent videoOverEvent3 = (VideoOverEvent) videoOverEvent;
        videoOverEvent3.isVideoChannelAutoPlay = getVideoChannelAutoPlay(this.eventParams);
        videoOverEvent3.isFromFeedAuto = getFromFeedAuto(this.eventParams);
        videoOverEvent3.withVoice = this.withVoice;
        // accurateDuration keeps the exact ms, while mDuration is cut to whole seconds: 2500 ms
        // gives 2.5, the cast gives 2, and 2000 is sent.
        videoOverEvent3.accurateDuration = this.playDuration;
        videoOverEvent.mVideoDirectType = this.videoDirectType;
        videoOverEvent.mDuration = (long) Math.max(0.0f, durationSeconds) * 1000L;
        videoOverEvent.mVideoPlayerType = this.videoPlayerType.toLowerCase();
        videoOverEvent.mVideoCacheSwitch = getCacheSwitch().toLowerCase();
        videoOverEvent.mVideoCacheSize = AppSettingsManager.getInstance().getVideoCacheMaxSize();
        videoOverEvent.mLoopingCount = this.loopingCount;
        videoOverEvent.mCurrentBitrate = this.currentBitrate;
        // The percent uses the truncated mDuration, so 2500 ms of a 10000 video gives 20, not 25.
        videoOverEvent.mPercent = (int) (this.videoDuration > 0 ? (videoOverEvent.mDuration.longValue() * 100) / this.videoDuration : 0L);
        videoOverEvent.parentEvent = videoOverEvent;
        videoOverEvent.mVideoIsOpenHardwareDecode = this.hardwareDecode ? 1 : 0;
        EventDispatcher.sendEventInContext(this.context, videoOverEvent);
        // Timers are reset before the slice and stall summaries, which then drain their own state.
        this.playDuration = 0L;
        this.playStartTime = 0L;
        reportPlaySlice(reason);
        reportStallStats();
    }

    /**
     * Wraps the caller's helper with statisticTag and seeds it with the URL count, card flag and
     * direct type; entries written into the replaced helper by setPlayerType or setVideoCodec are
     * not carried over.
     */
    @Override
    public void setEventParams(EventParamHelper eventParamHelper) {
        this.eventParams = new EventParamHelper(eventParamHelper, statisticTag);
        this.eventParams.put("multiple_url_count", this.urlCount);
        this.eventParams.put("is_new_video_card", "Yes");
        this.eventParams.put("video_direct_type", this.videoDirectType);
    }

    /**
     * Binds the article and a fresh helper; the URL count is the size of the video's URL list, or
     * 0 when any link is missing, so 3 URLs give 3.
     */
    public void bindArticle(ArticleModel articleModel, EventParamHelper eventParamHelper) {
        this.article = articleModel;
        this.eventParams = new EventParamHelper(eventParamHelper, statisticTag);
        this.urlCount = (this.article == null || this.article.getVideo() == null || this.article.getVideo().getUrlList() == null) ? 0 : this.article.getVideo().getUrlList().size();
        this.eventParams.put("multiple_url_count", this.urlCount);
        this.eventParams.put("is_new_video_card", "Yes");
    }

    /**
     * Set by setPreloadInfo and reported in the play, load, stall, kernel-error and fullscreen
     * events.
     */
    public int videoCacheSize = 0;
    public int preloadType = 0;

    /**
     * hitCache feeds the next load event as 1 or 0.
     */
    @Override
    public void setPreloadInfo(int preloadType, boolean hitCache, int cacheSize) {
        this.hitCache = hitCache;
        this.videoCacheSize = cacheSize;
        this.preloadType = preloadType;
        reportCacheHit(this.videoCacheSize);
    }

    /**
     * Starts the ready timer that onRenderStart needs; eventParams must be set because it is read
     * without a check.
     */
    @Override
    public void onPlay(String preLeechHit) {
        this.readyStartTime = System.currentTimeMillis();
        VideoPlayEvent videoPlayEvent = new VideoPlayEvent();
        videoPlayEvent.mPreLeechHit = preLeechHit;
        videoPlayEvent.mPlayDegraded = this.eventParams.get("video_play_degraded", 0);
        // A link detail on the article marks the play as including a new link and records its
        // site.
        if (this.article != null && this.article.getLinkDetail() != null) {
            videoPlayEvent.isIncludeNewLink = 1;
            videoPlayEvent.newLinkType = this.article.getLinkDetail().getSite();
        } else {
            videoPlayEvent.isIncludeNewLink = 0;
        }
        videoPlayEvent.isNewRecorder = 1;
        videoPlayEvent.extractJsonStrings(StatisticParamsBuilder.buildPlayParams(this.eventParams, null));
        videoPlayEvent.currentInternetSpeed = NetworkSpeedUtil.getCurrentSpeed();
        if (this.bitrateInfo != null) {
            videoPlayEvent.bitrateSelectType = this.bitrateInfo.getSelectType();
            videoPlayEvent.bitrateInternetSpeed = this.bitrateInfo.getNetworkSpeed();
            videoPlayEvent.preloadStatus = this.bitrateInfo.getPreloadStatus();
            videoPlayEvent.durationFromSelectionToPlay = this.bitrateInfo.getSelectionToPlayDuration();
            videoPlayEvent.mVideoUrl = this.bitrateInfo.getVideoUrl();
            // Seconds since the epoch, taken only when a bitrate selection is present.
            videoPlayEvent.currentTime = System.currentTimeMillis() / 1000;
            BitrateInfo selectedBitrate = this.bitrateInfo.getBitrateInfo();
            if (selectedBitrate != null) {
                videoPlayEvent.urlExpireTime = selectedBitrate.getUrlExpireTime();
                videoPlayEvent.isUrlExpire = selectedBitrate.isUrlExpired();
            }
        }
        if (this.article != null && this.article.getVideo() != null && this.article.getVideo().getUrlList() != null) {
            videoPlayEvent.urlInfoListSize = this.article.getVideo().getUrlList().size();
        }
        videoPlayEvent.isVideoChannelAutoPlay = getVideoChannelAutoPlay(this.eventParams);
        videoPlayEvent.isFromFeedAuto = getFromFeedAuto(this.eventParams);
        videoPlayEvent.withVoice = this.withVoice;
        videoPlayEvent.mVideoDirectType = this.videoDirectType;
        // Null-safe, unlike the fullscreen, slice and over events, which lowercase videoPlayerType
        // directly.
        videoPlayEvent.mVideoPlayerType = this.videoPlayerType == null ? "" : this.videoPlayerType.toLowerCase();
        videoPlayEvent.mVideoCacheSize = this.videoCacheSize;
        videoPlayEvent.mVideoCacheSwitch = getCacheSwitch() != null ? getCacheSwitch().toLowerCase() : "";
        videoPlayEvent.parentEvent = videoPlayEvent;
        videoPlayEvent.mVideoIsOpenHardwareDecode = this.hardwareDecode ? 1 : 0;
        EventDispatcher.sendEventInContext(this.context, videoPlayEvent);
    }

    /**
     * Keeps the application context instead of the given one, so the tracker holds no reference to
     * a shorter-lived context such as an activity; context must be non-null.
     */
    public VideoPlaybackTracker(Context context, String videoPlayerType, String videoSite, String videoType, String videoDirectType) {
        this.context = context.getApplicationContext();
        this.videoPlayerType = videoPlayerType;
        this.videoSite = videoSite;
        this.videoType = videoType;
        this.videoDirectType = videoDirectType;
    }
}
