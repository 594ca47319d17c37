/*
 * Contract for a hook that is attached to an Activity and reports whether it is enabled and a
 * delay in milliseconds.
 */
package com.ss.android.article.ugc.transition;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface ActivityTransitionHook {
   ActivityTransitionHook.Companion COMPANION = ActivityTransitionHook.Companion.$$INSTANCE;

   void attachActivity(@NotNull Activity baseContext);

   boolean isEnabled();

   int getDelayMillis();

   public static final class Companion {
      /**
       * A single shared instance, also exposed through the interface's COMPANION field.
       */
      public static final ActivityTransitionHook.Companion $$INSTANCE = new ActivityTransitionHook.Companion();
   }
}
