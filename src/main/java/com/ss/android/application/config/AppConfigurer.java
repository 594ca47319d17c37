package com.ss.android.application.config;

import android.app.Application;

import com.ss.android.framework.AppInit;

/**
 * Runs the app's one-time setup (SDKs, router, network monitoring) through the installed
 * Callback. Pages call configure when they set their content, so the setup has run before any
 * page shows, whichever comes first.
 */
public final class AppConfigurer {

  public interface Callback {
    void onAppCreate(Application application);
  }

  public static volatile Callback impl;
  private static boolean initialized;

  private AppConfigurer() {
  }

  /**
   * Runs the installed callback once per process. Without a callback nothing runs yet, and a
   * later call runs it.
   */
  public static void init(Application application) {
    Callback callback;
    synchronized (AppConfigurer.class) {
      callback = impl;
      if (initialized || callback == null || application == null) {
        return;
      }
      initialized = true;
    }
    callback.onAppCreate(application);
  }

  public static void configure(AppInit appInit) {
    if (appInit.isInitialized()) {
      init(appInit.getApplication());
    }
  }
}
