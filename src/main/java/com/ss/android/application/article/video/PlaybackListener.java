package com.ss.android.application.article.video;

/**
 * Onstart & onstop for player.
 */
public interface PlaybackListener {
  void onPlayStart();

  void onPlayStop();
}
