/*
 * Fluent contract for setting up an ad load (timeout, filter, renderer, API, flags, cache,
 * preload): each setter returns a SplashLoader so calls chain, and the other methods report load
 * state, showability, the result and the model list.
 */
package com.ss.android.ad.splash;

import com.ss.android.ad.splash.core.model.SplashAdModel;

import java.util.List;

public interface SplashLoader {

  SplashLoader setTimeoutMillis(final long timeoutMillis);

  SplashLoader setAdListener(final AdFilter listener);

  SplashLoader setRenderer(Renderer callback);

  SplashLoader setApi(SplashApi listener);

  SplashLoader setParam(final String key, final boolean value);

  SplashLoader setCache(final boolean enabled);

  SplashLoader setPreload(final boolean enabled);

  SplashAdViewProvider getResult();

  boolean isLoaded();

  boolean canShowSplashAd();

  List<SplashAdModel> getAdList();
}
