/*
 * Controls one playback: pause, seek by milliseconds, and query playing state, duration and an int
 * state. It also registers and removes ProgressListener callbacks.
 */
package com.bytedance.i18n.business.framework.legacy.service.playback;

public interface PlaybackController {

  void pause();

  boolean isPlaying();

  void seekTo(long positionMs);

  public interface ProgressListener {
    void onProgress(int currentMs, long totalMs);
  }

  /**
   * removeListener takes the same listener object, so a caller must keep its reference to remove
   * it later.
   */
  void addListener(ProgressListener listener);

  void removeListener(ProgressListener listener);

  long getDuration();

  int getState();
}
