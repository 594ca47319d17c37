/*
 * Playback contract covering single tracks or lists, pause and stop, a status query, the current
 * track and one listener.
 */
package com.ss.android.article.ugc.music;

import com.ss.android.buzz.BuzzMusic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface MusicPlayerManager2 {
   void pause();
   void stop();
   void play(@NotNull BuzzMusic music, boolean autoPlay);
   void playList(@Nullable List<BuzzMusic> playList, long id);
   void setListener(@NotNull MusicPlayerCallback listener);
   @NotNull
   UgcMusicStatus getStatus();
   @Nullable
   BuzzMusic getCurrentMusic();
   public static final class MusicPlayerManagerDefaults {
      /**
       * Fills in the default for autoPlay: when mask has bit value 2, autoPlay becomes true before
       * manager.play is called, so mask 2 with autoPlay false still plays with true. A non-null
       * thiz throws UnsupportedOperationException.
       */
      public static void play(MusicPlayerManager2 manager, BuzzMusic music, boolean autoPlay, int mask, Object thiz) {
         if (thiz != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: play");
         } else {
            if ((mask & 2) != 0) {
               autoPlay = true;
            }

            manager.play(music, autoPlay);
         }
      }
   }
}
