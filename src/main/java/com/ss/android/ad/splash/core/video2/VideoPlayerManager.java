package com.ss.android.ad.splash.core.video2;

import com.ss.android.ad.splash.core.share.SplashAd;

import java.util.concurrent.ExecutorService;

/**
 * Starts the players of the splash ad on screen: play mode 1 plays with sound, any other muted.
 */
public class VideoPlayerManager {
    private static volatile VideoPlayerManager instance;

    private SplashAd ad;
    private ExecutorService executor;

    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerManager.class) {
                if (instance == null) {
                    instance = new VideoPlayerManager();
                }
            }
        }
        return instance;
    }

    public void init(SplashAd ad, ExecutorService executor) {
        this.ad = ad;
        this.executor = executor;
    }

    /**
     * A player that is null (released) or belongs to another ad than the one set up is left alone.
     */
    public void play(VideoController player, int playMode, long adId) {
        if (player == null || ad == null || ad.getId() != adId) {
            return;
        }
        player.setMuted(playMode != 1);
        player.start();
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
