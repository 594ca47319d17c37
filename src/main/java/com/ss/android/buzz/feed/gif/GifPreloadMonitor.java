package com.ss.android.buzz.feed.gif;

import androidx.lifecycle.Observer;

/**
 * Declares preload control and its statistics; the units of the durations are left to
 * implementations.
 */
public interface GifPreloadMonitor {
  void preload(boolean preloadAllLifeCycle, Observer<Object> livecyclePreloadCallback);

  void cancelPreload();

  void clearStats();

  long getPreloadDuration();

  long getRequestCount();

  long getSuccessCount();

  long getTotalDuration();
}
