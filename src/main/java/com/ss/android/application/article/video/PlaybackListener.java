package com.ss.android.application.article.video;

/**
 * Onstart & onstop for player.
 */
public interface PlaybackListener {
  void onPlayStart();

  void onPlayStop();

  /**
   * Audio focus came back: the player starts again.
   */
  default void onFocusGain() {
    onPlayStart();
  }

  /**
   * Audio focus went to another app: the player stops.
   */
  default void onFocusLoss() {
    onPlayStop();
  }
}
