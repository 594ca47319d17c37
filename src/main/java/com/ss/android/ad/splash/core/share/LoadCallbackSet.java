package com.ss.android.ad.splash.core.share;

/**
 * Told when a splash ad's material has loaded.
 */
public interface LoadCallbackSet {
    void onLoaded(boolean success);
}
