/*
 * Static entry point that hands out one SplashManagerImpl singleton under four interface types.
 * Each getter first calls SplashCore.init with the context and a null config, while init passes
 * the caller's config through.
 */
package com.ss.android.ad.splash;

import android.content.Context;

import com.ss.android.ad.splash.core.SplashCore;
import com.ss.android.ad.splash.core.SplashManagerImpl;

public class SplashManager {

  static {
    SplashManagerImpl manager = SplashManagerImpl.getInstance();
    adApi = manager;
    viewApi = manager;
    configApi = manager;
    eventApi = manager;
  }

  public static SplashLoader adApi;
  public static SplashActionCallback viewApi;
  public static SplashOptions configApi;
  public static EventApi eventApi;

  public static SplashLoader getAdApi(Context context) {
    SplashCore.init(context, null);
    return adApi;
  }

  public static SplashActionCallback getViewApi(Context context) {
    SplashCore.init(context, null);
    return viewApi;
  }

  public static SplashOptions getConfigApi(Context context) {
    SplashCore.init(context, null);
    return configApi;
  }

  public static void init(Context context, SplashConfig config) {
    SplashCore.init(context, config);
  }
}
