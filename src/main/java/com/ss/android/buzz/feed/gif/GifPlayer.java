/*
 * Contract for a GIF playback handle with seek, play, pause, release and frame-event handling tied
 * to a GifPreloadMonitor. The nested helper fills in pause's default argument.
 */
package com.ss.android.buzz.feed.gif;

public interface GifPlayer {
  void seekTo(int position);

  void play();

  void pause(boolean force);

  void release();

  int getCurrentFrame();

  boolean handleFrameEvent(int frame, GifPreloadMonitor monitor);

  final class GifPlayerDefaults {

    // Bit 1 of the mask replaces the argument with its default value.
    public static void pause$default(
        GifPlayer gifPlayer, boolean force, int mask, Object superTarget) {
      if (superTarget != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pause");
      } else {
        // So pause$default(p, true, 1, null) calls p.pause(false), ignoring the value passed in.
        if ((mask & 1) != 0) {
          force = false;
        }
        gifPlayer.pause(force);
      }
    }
  }
}
