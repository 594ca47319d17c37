/*
 * start does nothing until setDataSource has stored a non-empty url; without looping it then posts
 * onComplete to the main looper, which pause, finish and release cancel. getDuration stays 0, and
 * the video size is the attached view's, or 0 with no view.
 */
package com.ss.android.ad.splash.core.video2;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the splash SDK's video player (the engine behind it is not here): it decodes and
 * shows nothing. It keeps its data source and view, and reports what a player of an empty video
 * would: once started, the end of the video (unless looping, which plays on until paused,
 * finished or released).
 */
public class SplashVideoPlayer implements VideoController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BDASplashVideoView view;
    private VideoEventListener listener;
    private String url;
    private String videoId;
    private boolean prepared;
    private boolean looping;
    private boolean playing;
    private boolean muted;
    private float volume = 1f;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            playing = false;
            if (listener != null) {
                listener.onComplete();
            }
        }
    };

    public void attachView(BDASplashVideoView view) {
        this.view = view;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoEventListener(VideoEventListener listener) {
        this.listener = listener;
    }

    public void finish() {
        pause();
    }

    @Override
    public void prepare() {
        prepared = url != null;
    }

    @Override
    public void start() {
        if (!prepared) {
            prepare();
        }
        if (!prepared) {
            return;
        }
        playing = true;
        handler.removeCallbacks(completion);
        if (!looping) {
            handler.post(completion);
        }
    }

    @Override
    public void pause() {
        playing = false;
        handler.removeCallbacks(completion);
    }

    @Override
    public void release() {
        pause();
        url = null;
        prepared = false;
        view = null;
        listener = null;
    }

    @Override
    public boolean setDataSource(String url, String path) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        this.url = url;
        this.videoId = path;
        prepared = false;
        return true;
    }

    @Override
    public float getDuration() {
        return 0f;
    }

    @Override
    public int getVideoWidth() {
        return view != null ? view.getWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return view != null ? view.getHeight() : 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setVolume(float left, float right) {
        volume = Math.max(left, right);
    }

    @Override
    public float getVolume() {
        return muted ? 0f : volume;
    }

    @Override
    public void setListener(ContextHolder playListenerHolder) {
        listener = playListenerHolder != null ? playListenerHolder.getListener() : null;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
