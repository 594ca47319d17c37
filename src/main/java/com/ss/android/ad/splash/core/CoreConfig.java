package com.ss.android.ad.splash.core;

/**
 * The core's options slot in SplashConfig; the app sets none.
 */
public interface CoreConfig {
}
