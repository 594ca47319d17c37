package com.ss.android.ad.splash;

/**
 * The splash SDK's event side, as SplashManager hands it out.
 */
public interface EventApi {
}
