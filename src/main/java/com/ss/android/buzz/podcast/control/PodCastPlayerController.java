/*
 * Contract for the podcast player controller. Callers start playback at a PodCastLocation, pause
 * it or change its location, and read its state in one of two ways. They can query it directly
 * (playing, loading, position), or observe LiveData of the playing source with its AudioStatus and
 * of music events. subscribe registers a Kotlin callback that takes a Boolean.
 */
package com.ss.android.buzz.podcast.control;

import androidx.lifecycle.LiveData;

import com.ss.android.application.article.music.MusicSource;
import com.ss.android.application.article.music.factory.MusicEvent;
import com.ss.android.buzz.audio.AudioStatus;
import com.ss.android.buzz.podcast.event.PodCastLocation;
import com.ss.android.media.audio.model.AudioPlayer;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 播客播放控制器
 */
public interface PodCastPlayerController {

    void subscribe(Function1<? super Boolean, Unit> callback);

    /**
     * Each value pairs the current MusicSource with its AudioStatus, for lifecycle-aware
     * observers.
     */
    LiveData<Pair<MusicSource, AudioStatus>> getPlayingState();

    void playAt(PodCastLocation location);

    LiveData<MusicEvent> getAudioInfo();

    boolean isPlaying();

    /**
     * 是否在加载音乐中
     */
    boolean isLoading();

    long getPlaybackPosition();

    void setLocation(PodCastLocation location);

    AudioPlayer getStatistics();

    /**
     * Pauses the podcast for a page that plays its own media (location tells which).
     */
    void pause(PodCastLocation location);
}
