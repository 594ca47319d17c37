/*
 * View model exposing two observable holders, one for the enabled flag and one for the limit. Both
 * start with no value, so getValue returns null and observers are not called until something sets
 * them.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ScreenTimeViewModel extends ViewModel {

   public final MutableLiveData<Boolean> enableState = new MutableLiveData<>();
   public final MutableLiveData<Integer> limitState = new MutableLiveData<>();

   public final MutableLiveData<Boolean> getEnableState() {
      return this.enableState;
   }

   public final MutableLiveData<Integer> getLimitState() {
      return this.limitState;
   }
}
