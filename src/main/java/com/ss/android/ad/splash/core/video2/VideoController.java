/*
 * Playback contract for splash video: data source, lifecycle calls, size, volume and a listener
 * holder.
 */
package com.ss.android.ad.splash.core.video2;

public interface VideoController {

  void prepare();

  void start();

  void pause();

  void release();

  boolean setDataSource(String url,String path);

  /**
   * Passes path as the url argument and videoId as the path argument.
   */
  default boolean init(String path, String videoId) {
    return setDataSource(path, videoId);
  }

  float getDuration();

  int getVideoWidth();

  int getVideoHeight();

  boolean isPlaying();

  void setVolume(float left, float right);

  float getVolume();

  void setListener(ContextHolder playListenerHolder);

  void setMuted(boolean muted);
}
