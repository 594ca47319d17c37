/*
 * Fluent settings for display and request behaviour, such as timeout, height, priority, preload
 * threshold, retries, ad source, resources, show and click modes, and the banner; every method
 * returns SplashOptions so calls chain.
 */
package com.ss.android.ad.splash;

public interface SplashOptions {

  SplashOptions setTimeout(final int timeoutMillis);

  SplashOptions setHeight(final int height);

  SplashOptions setPriority(final int priority);

  SplashOptions setPreload(final boolean enabled, final int threshold);

  SplashOptions setRetries(final int retries);

  SplashOptions setRequestOptions(final RequestOptions options);

  SplashOptions setRetryCount(final int retryCount);

  SplashOptions setAdSource(final int source);

  SplashOptions setDrawableProvider(final RequestOptions provider);

  SplashOptions setStyleResource(final int styleRes);

  SplashOptions setShowMode(final int mode);

  SplashOptions setClickMode(final int mode);

  SplashOptions setBannerOptions(final boolean shown, final int height);

  SplashOptions setTextResource(final int textRes);
}
