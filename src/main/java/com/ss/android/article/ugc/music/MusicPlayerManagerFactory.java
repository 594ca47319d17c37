/*
 * Supplies a MusicPlayerManager2 tied to a FragmentActivity, an event page name and optional event
 * parameters.
 */
package com.ss.android.article.ugc.music;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.framework.statistic.EventParamHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MusicPlayerManagerFactory {
   @NotNull
   MusicPlayerManager2 getMusicPlayerManager(@NotNull FragmentActivity activity, @NotNull String eventPage, @Nullable EventParamHelper eventParamHelper);
   public static final class MusicPlayerManagerFactoryDefaults {
      /**
       * Applies defaults before delegating: when mask has bit value 4, eventParamHelper is
       * replaced with null, so mask 4 discards any helper passed in and mask 0 keeps it. A
       * non-null thiz throws UnsupportedOperationException instead.
       */
      public static MusicPlayerManager2 getMusicPlayerManager(MusicPlayerManagerFactory factory, FragmentActivity activity, String eventPage, EventParamHelper eventParamHelper, int mask, Object thiz) {
         if (thiz != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMusicPlayerManager");
         } else {
            if ((mask & 4) != 0) {
               eventParamHelper = (EventParamHelper)null;
            }

            return factory.getMusicPlayerManager(activity, eventPage, eventParamHelper);
         }
      }
   }
}
