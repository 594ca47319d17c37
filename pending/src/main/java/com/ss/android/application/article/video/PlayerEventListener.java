/*
 * Gathers the MediaPlayer2 event callbacks into one listener type and adds callbacks for render
 * start, position updates, buffering start and end, and cache progress.
 */
package com.ss.android.application.article.video;

import com.ss.android.media.player.api.MediaPlayer2;

public interface PlayerEventListener extends MediaPlayer2.OnBufferingUpdateListener, MediaPlayer2.OnErrorListener,
                                         MediaPlayer2.OnPreparedListener, MediaPlayer2.OnInfoListener,
                                         MediaPlayer2.OnTrackListener,
                                         MediaPlayer2.OnSeekListener, MediaPlayer2.OnCompletionListener,
                                         MediaPlayer2.OnSeekCompleteListener,
                                         MediaPlayer2.OnVideoSizeChangedListener {

  @Override
  void onBufferingUpdate(MediaPlayer2 mp, int percent);

  @Override
  boolean onInfo(MediaPlayer2 mp, int what, int extra);

  @Override
  boolean onSeek(MediaPlayer2 mp, int what, int extra);

  void onPrepared(MediaPlayer2 mp);

  void onRenderStart(MediaPlayer2 mp);

  void onPositionUpdate(MediaPlayer2 mp, int position);

  void onBufferingStart(MediaPlayer2 mp);

  @Override
  void onError(MediaPlayer2 mp);

  @Override
  void onSeekComplete(MediaPlayer2 mp);

  void onBufferingEnd(MediaPlayer2 mp);

  void onCacheProgress(MediaPlayer2 mp, long cacheKey, long currentSize, String format);

  /**
   * Static no-op helpers that take the listener as an explicit argument. emptyPrepared and
   * emptyInfo do nothing, ignoreError always returns false, and none of them calls back into the
   * listener it is given.
   */
  final class PlayerEventListenerDefaults {

    public static void emptyPrepared(PlayerEventListener listener, MediaPlayer2 mp) {
    }

    public static void emptyInfo(PlayerEventListener listener, MediaPlayer2 mp, int what, int extra,
        int unit, int duration) {
    }

    public static boolean ignoreError(PlayerEventListener listener, MediaPlayer2 mp, int what,
        int extra) {
      return false;
    }
  }
}
