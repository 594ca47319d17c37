/*
 * Setters keep the codec, url and param helper in fields and pass each on to its abstract
 * counterpart. The record methods turn one call into a fixed sequence of abstract steps.
 * setInitDuration and setStartProgress write into the param helper directly and do nothing until
 * setEventParamHelper has given one, so that call must come first. subTag is only stored here.
 */
package com.ss.ttvideoframework.api;

import com.ss.android.application.article.video.BitrateSelection;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.ttvideoengine.utils.Error;

/**
 * A card recorder that turns what the media view records into the playback steps its subclass
 * reports: load and play, pause, stop, buffering, errors, fullscreen and voice.
 */
public abstract class VideoEventTracker implements CardRecorder {
    protected EventParamHelper eventParamHelper;
    protected int subTag;
    protected String codecType;
    protected String playUrl;

    public void setEventParamHelper(EventParamHelper eventParamHelper) {
        this.eventParamHelper = eventParamHelper;
        // The field is assigned before the subclass is told, so setEventParams can already read
        // eventParamHelper.
        setEventParams(eventParamHelper);
    }

    public void setSubTag(int subTag) {
        this.subTag = subTag;
    }

    @Override
    public void setCodecType(String codecType) {
        this.codecType = codecType;
        setVideoCodec(codecType);
    }

    @Override
    public void setPlayUrl(String url) {
        this.playUrl = url;
        setLeechUrl(url);
    }

    // The time the card's view took to build, in ms, goes with the play's params.
    public void setInitDuration(boolean firstInit, long duration) {
        if (eventParamHelper != null) {
            // A first build goes under first_init_duration and any later one under init_duration,
            // so both keys can be present at once.
            eventParamHelper.put(firstInit ? "first_init_duration" : "init_duration", duration);
        }
    }

    // Where the play starts, in percent of the video.
    public void setStartProgress(int percent) {
        if (eventParamHelper != null) {
            eventParamHelper.put("start_progress", percent);
        }
    }

    @Override
    public void recordPlay() {
        onLoadStart();
        // The empty string is what goes in as preLeechHit on every play.
        onPlay("");
        onResume();
    }

    @Override
    public void recordRestart() {
        // A restart adds one loop to the subclass's own count, so 2 becomes 3, then resumes
        // without a new load start.
        setLoopingCount(getLoopingCount() + 1);
        onResume();
    }

    @Override
    public void recordEnterFullScreen() {
        onEnterFullscreen();
    }

    @Override
    public void recordExitFullScreen() {
        onExitFullscreen();
    }

    @Override
    public void recordMute(boolean mute) {
        // The subclass tracks voice, so mute true becomes voiceOn false.
        setVoiceOn(!mute);
    }

    @Override
    public void recordProgress(int percent) {
        onPause();
    }

    // Stopped before any progress: the play was cancelled.
    @Override
    public void recordNoProgress() {
        // Unlike recordProgress, this reports a cancel after the pause.
        onPause();
        onPlayCancel();
    }

    @Override
    public void recordStop(int position) {
        onPlayOver(position);
    }

    @Override
    public void recordBuffering(int currentTime, int size, int bufferingType) {
        // The current time becomes the stall time, with stall type 0 and the buffering type as
        // given.
        onBufferingStart(currentTime, 0, bufferingType);
    }

    @Override
    public void recordDirectUrl(String url) {
        // A direct url fills the same leech-url slot as setPlayUrl but leaves playUrl as it was.
        setLeechUrl(url);
    }

    // The time arrives in ms and is reported in seconds.
    @Override
    public void recordError(String message, String code, int currentTime, boolean fatal) {
        // Example: 12500 ms becomes 12.5 s. The code goes in as the error code, the message as the
        // subcode, and fatal as successiveDegrade.
        onPlayError(code, message, currentTime / 1000f, fatal);
    }

    // The first error of a play asks for its url again.
    @Override
    public void recordFirstError(String code) {
        onRefetch(code);
    }

    public abstract void onResume();

    public abstract void onPlayStateChanged(boolean state, Long value);

    public abstract void onPause();

    public abstract void onLoadStart();

    public abstract void onRenderStart();

    public abstract void onPlayError(String errorCode, String errorSubcode, float position, boolean successiveDegrade);

    public abstract void onEngineError(Error error);

    public abstract void setLeechUrl(String leechUrl);

    public abstract void setAutoPlay(boolean autoPlay, String autoType);

    public abstract void setPlayerType(int playerType);

    public abstract void setHardwareDecode(boolean hardwareDecode);

    public abstract void setVideoCodec(String codec);

    public abstract void setLoopingCount(int loopingCount);

    /**
     * recordRestart reads and writes this count through the subclass, which owns its storage.
     */
    public abstract int getLoopingCount();

    public abstract void setReFetch(Boolean reFetch);

    public abstract void setVideoDuration(long duration);

    public abstract void onEnterFullscreen();

    public abstract void onExitFullscreen();

    public abstract void setVoiceOn(boolean voiceOn);

    public abstract void onPlayCancel();

    public abstract void onBufferingStart(int stallTime, int stallType, int bufferType);

    public abstract void onRefetch(String errorCode);

    public abstract void setBitrateSelection(BitrateSelection bitrateSelection);

    public abstract void reportPlaySlice(int reason);

    public abstract void onBufferingEnd(int result);

    /**
     * recordStop passes the stop position in as reason.
     */
    public abstract void onPlayOver(int reason);

    public abstract void setEventParams(EventParamHelper eventParamHelper);

    public abstract void setPreloadInfo(int preloadType, boolean hitCache, int cacheSize);

    public abstract void onPlay(String preLeechHit);
}
