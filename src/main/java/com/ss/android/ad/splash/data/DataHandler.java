package com.ss.android.ad.splash.data;

/**
 * The data handler slot in SplashConfig; the app sets none.
 */
public interface DataHandler {
}
