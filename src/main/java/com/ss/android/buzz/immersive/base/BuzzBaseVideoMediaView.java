package com.ss.android.buzz.immersive.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.application.article.video.bitrate.BitrateListProvider;
import com.ss.android.buzz.BuzzVideo;
import com.ss.android.buzz.util.extensions.BuzzNavigationExtensionsKt;
import com.ss.android.uilib.util.DimenUtils;
import com.ss.ttvideoframework.api.CardRecorder;
import com.ss.ttvideoframework.api.VideoLayer;
import com.ss.ttvideoframework.ctr.TTMediaView;
import com.ss.ttvideoframework.event.PlayerConstants;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A view that plays one bound item's video in its TTMediaView. Subclasses say where the item's
 * video plays from (getPlaySource), how its playback is logged and remembered, and which layers
 * show over it; this class runs the player for them: it plays the source, loops or replays it,
 * keeps the item's position and hands the play's errors back.
 */
public abstract class BuzzBaseVideoMediaView<T extends ImmersiveItem> extends FrameLayout {
    protected final TTMediaView mediaView;
    private final Context innerContext;
    private T data;
    private FragmentActivity fragmentActivity;
    private boolean looping;

    protected long initBeginTime;
    protected long initEndTime;
    protected String buzzCardType = "";
    protected int screenWidth;
    protected int textureHeightSize;
    protected boolean hasBeenPlay;
    protected boolean haveBeenRePlayed;
    protected boolean haveBeenReadyToPlayed;
    protected boolean isInnerRecordLoopState;
    protected boolean isReGetUrl;
    protected Function1<? super Integer, Unit> bufferingUpdateCallback;
    protected Function0<Unit> methodInvokeWhenWrong;
    protected Function0<Unit> methodInvokeWhenUrlNotFound;
    protected Handler playAndStopHandler = new Handler(Looper.getMainLooper());

    public BuzzBaseVideoMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        innerContext = context;
        screenWidth = DimenUtils.getScreenWidth(context);
        mediaView = new TTMediaView(context);
        mediaView.setId(getBuzzMediaContentContainerId());
        addView(mediaView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mediaView.initWithContext(context);
        mediaView.setTag(getMediaViewTag());
        observePlayer();
    }

    private void observePlayer() {
        observeEvent(PlayerConstants.PLAYING, value -> {
            // The first frame of each bound item is logged once, through the logger the view picks.
            if (!haveBeenReadyToPlayed) {
                haveBeenReadyToPlayed = true;
                logPlay("video_play");
            }
            return Unit.INSTANCE;
        });
        observeEvent(PlayerConstants.MEDIAVIEW_ONE_CLICK, value -> {
            // A tap plays a bound item that waits for its play.
            if (data != null && !hasBeenPlay) {
                playVideo(data);
            }
            return Unit.INSTANCE;
        });
        observeEvent(PlayerConstants.BUFFERING, value -> {
            if (bufferingUpdateCallback != null && value instanceof Integer) {
                bufferingUpdateCallback.invoke((Integer) value);
            }
            return Unit.INSTANCE;
        });
        observeEvent(PlayerConstants.COMPLETE, value -> {
            // A finished video starts over next time.
            reportPlaybackState(true);
            return Unit.INSTANCE;
        });
        observeEvent(PlayerConstants.ERROR, value -> {
            if (methodInvokeWhenWrong != null) {
                methodInvokeWhenWrong.invoke();
            }
            return Unit.INSTANCE;
        });
    }

    private void logPlay(String tag) {
        JSONObject value = new JSONObject();
        try {
            value.put("media_view_tag", getMediaViewTag());
            Long itemId = data == null ? null : data.getItemIdOrNull();
            if (itemId != null) {
                value.put("item_id", itemId);
            }
        } catch (JSONException ignored) {
            return;
        }
        if (getVideoLoggerNewEnable()) {
            sendLogEventWithContext(getTempContext(), tag, value);
        } else {
            sendLogEvent(tag, value);
        }
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Context getInnerContext() {
        return innerContext;
    }

    /**
     * The activity the view plays in, as its host gives it; else the view's own context when that
     * is one.
     */
    public FragmentActivity getFragmentActivity() {
        if (fragmentActivity == null && innerContext instanceof FragmentActivity) {
            return (FragmentActivity) innerContext;
        }
        return fragmentActivity;
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    public TTMediaView getMediaView() {
        return mediaView;
    }

    /**
     * The context the view's logs are sent in.
     */
    public Context getTempContext() {
        return innerContext;
    }

    public String getMediaViewTag() {
        return "default";
    }

    public abstract int getBuzzMediaContentContainerId();

    public abstract boolean isVideoFrameworkEnabled();

    public abstract boolean getVideoLoggerNewEnable();

    public abstract boolean getShouldBlockCheckMute();

    public abstract void setShouldBlockCheckMute(boolean shouldBlockCheckMute);

    public abstract void setMediaViewStartTime(T data);

    public abstract void registerMuteEvent(String targetMuteEvent);

    public abstract void unregisterMuteEvent(String targetMuteEvent);

    public abstract boolean isMuteEventEnabled(String targetMuteEvent);

    public abstract String getTargetMuteEvent();

    /**
     * Saves the bound item's position: a finished video (isVideoReady) starts over next time.
     */
    public abstract void reportPlaybackState(boolean isVideoReady);

    public abstract void sendLogEvent(String tag, JSONObject value);

    public abstract void sendLogEventWithContext(Context context, String tag, JSONObject value);

    public abstract CardRecorder currentCardRecorder();

    public abstract void onItemBound(ImmersiveItem item);

    public abstract PlaySource getPlaySource(ImmersiveItem item)
            throws PlayParamsNotFoundException, PlayUrlExpireException, PlayUrlEmptyException;

    public abstract void onUrlExpired(String tempURL);

    public abstract Integer getWidth(T data);

    public abstract Integer getHeight(T data);

    public boolean isPlayerSettingEnabled() {
        return isVideoFrameworkEnabled();
    }

    public boolean shouldMute(String targetMuteEvent) {
        return isMuteEventEnabled(targetMuteEvent);
    }

    public boolean isAutoPlay() {
        return false;
    }

    public void bindModel(T model) {
        if (data != model) {
            haveBeenReadyToPlayed = false;
        }
        setData(model);
        onItemBound(model);
        refreshView(model);
        bindVideoCover(model);
    }

    public void bindModelWithPayload(T model, Object payload) {
        bindModel(model);
    }

    /**
     * Binds the item and plays it when it plays by itself; otherwise it waits for a play.
     */
    public void refreshView(T data) {
        setVisibility(VISIBLE);
        if (prepareVideo(data) && isAutoPlay()) {
            playVideo(data);
        }
    }

    /**
     * A newly bound item shows its cover until its own first frame.
     */
    public void bindVideoCover(T data) {
        if (this.data != data) {
            haveBeenReadyToPlayed = false;
        }
        setData(data);
    }

    public boolean prepareVideo(T data) {
        setData(data);
        setMediaViewStartTime(data);
        return true;
    }

    public void playVideo(T data) {
        setData(data);
        PlaySource source;
        try {
            source = getPlaySource(data);
        } catch (PlayParamsNotFoundException e) {
            onPlayParamsNotFound();
            return;
        } catch (PlayUrlExpireException e) {
            onUrlExpired(String.valueOf(mediaView.getDirectURL()));
            return;
        } catch (PlayUrlEmptyException e) {
            onPlayUrlNotFound();
            return;
        }
        CardRecorder recorder = currentCardRecorder();
        if (recorder != null) {
            mediaView.attachRecorder(recorder);
        }
        mediaView.setDirectURL(source.getUrl());
        mediaView.setLooping(looping);
        if (!getShouldBlockCheckMute()) {
            mediaView.setMute(shouldMute(getTargetMuteEvent()));
        }
        registerMuteEvent(getTargetMuteEvent());
        mediaView.setIsMediaPlayerAsync(isPlayerSettingEnabled());
        mediaView.prepareToPlay(null);
        mediaView.play();
        hasBeenPlay = true;
    }

    /**
     * Plays the item again after its source was fetched anew.
     */
    public void rebindItem(T data) {
        isReGetUrl = true;
        playVideo(data);
    }

    public void replay() {
        haveBeenRePlayed = true;
        mediaView.replay();
    }

    public boolean isReplayable() {
        return haveBeenReadyToPlayed && !looping;
    }

    public boolean isActive() {
        return mediaView.isPlaying() || mediaView.isMediaViewActive();
    }

    public int addLayer(VideoLayer layer) {
        return mediaView.addLayer(layer);
    }

    public void observeEvent(int eventId, Function1<Object, Unit> callback) {
        mediaView.observeEventWithLifecycle(eventId, null, callback);
    }

    public boolean getLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        mediaView.setLooping(looping);
    }

    public boolean getMute() {
        return mediaView.getMute();
    }

    public void setMute(boolean mute) {
        mediaView.setMute(mute);
    }

    public int getDuration() {
        return mediaView.getDuration();
    }

    /**
     * How much of the video has played, 0 to 100; 0 before the duration is known.
     */
    public int getPlayPercent() {
        int duration = mediaView.getDuration();
        return duration <= 0 ? 0 : (int) (mediaView.getCurrentPlaybackTime() * 100L / duration);
    }

    /**
     * The visibility mode a hardware decoder needs for the codec: 1 for h265 (and its kin), else 0.
     */
    public int getVisibilityMode(String codec) {
        return codec != null && (codec.startsWith("h265") || codec.equals("bytevc1")) ? 1 : 0;
    }

    /**
     * The height the cover of a videoWidth x videoHeight video takes at the given width; a video
     * without a size is square.
     */
    public int getCoverHeight(int videoWidth, int videoHeight, int width) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return width;
        }
        return (int) ((long) width * videoHeight / videoWidth);
    }

    public BitrateListProvider getBitrateList(BuzzVideo video) {
        return BuzzNavigationExtensionsKt.buildBitrateProvider(video);
    }

    public void onPlayParamsNotFound() {
        if (methodInvokeWhenUrlNotFound != null) {
            methodInvokeWhenUrlNotFound.invoke();
        }
    }

    public void onPlayUrlNotFound() {
        onPlayParamsNotFound();
    }

    /**
     * Pauses the video and keeps the item's position.
     */
    public void onVideoPause() {
        mediaView.pauseSafely();
        reportPlaybackState(false);
    }

    public void showPlayIcon() {
        onVideoPause();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Stops the item's video and forgets it, so the view can take another item.
     */
    public void recycle() {
        if (hasBeenPlay) {
            reportPlaybackState(false);
            unregisterMuteEvent(getTargetMuteEvent());
        }
        mediaView.resetPlayer();
        hasBeenPlay = false;
        haveBeenRePlayed = false;
        haveBeenReadyToPlayed = false;
        isReGetUrl = false;
        data = null;
    }

    public void reset() {
        recycle();
    }

    public void releaseView() {
        recycle();
        releasePlayer();
    }

    public void releasePlayer() {
        mediaView.releasePlayer();
        mediaView.finish();
    }
}
