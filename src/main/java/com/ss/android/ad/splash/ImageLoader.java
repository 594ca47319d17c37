package com.ss.android.ad.splash;

/**
 * Told by the renderer when an animated image has played once, or when the image can't be shown.
 */
public interface ImageLoader {
    void onPlayEnd();

    void onLoadFailed();
}
