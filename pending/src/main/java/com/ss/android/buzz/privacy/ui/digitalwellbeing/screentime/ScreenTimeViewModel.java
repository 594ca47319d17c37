package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime;

import androidx.lifecycle.ae;
import androidx.lifecycle.ap;

/**
 * Holds the enable flag and the limit separately, and the getters return the same final instances.
 */
public final class ScreenTimeViewModel extends ap {

   public final ae<Boolean> enableState = new ae<>();
   public final ae<Integer> limitState = new ae<>();

   public final ae<Boolean> getEnableState() {
      return this.enableState;
   }

   public final ae<Integer> getLimitState() {
      return this.limitState;
   }
}
