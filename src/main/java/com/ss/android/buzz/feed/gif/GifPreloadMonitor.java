/*
 * Contract for preloading a GIF, playing it with optional looping and a finish observer, and
 * reporting request, success and timing counts.
 */
package com.ss.android.buzz.feed.gif;

import androidx.lifecycle.Observer;

public interface GifPreloadMonitor {
  void play(boolean loopEnable, Observer<Object> playFinishListener);

  void preload();

  void destroy();

  void reset();

  long getPreloadDuration();

  long getRequestCount();

  long getSuccessCount();

  long getTotalDuration();
}
