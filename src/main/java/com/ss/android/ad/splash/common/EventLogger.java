package com.ss.android.ad.splash.common;

/**
 * The SDK's own event logger slot in SplashConfig; the app logs through AdFilter instead.
 */
public interface EventLogger {
}
