package com.ss.android.ad.splash.common;

/**
 * An ad of the ad server's splash list.
 */
public interface AdItem {
    long getId();
}
