package com.ss.android.ad.splash.core.video2;

/**
 * What a splash video player tells about its playback.
 */
public interface VideoEventListener {
    void onComplete();
}
