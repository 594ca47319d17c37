package com.ss.android.ad.splash;

/**
 * Gives the drawable shown under a splash ad (the app's logo bar) for a network type.
 */
public interface RequestOptions {
    int getDrawableRes(int networkType);
}
