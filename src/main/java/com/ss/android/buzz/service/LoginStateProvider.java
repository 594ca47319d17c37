/*
 * Exposes login state as mutable live data that callers can observe or set.
 */
package com.ss.android.buzz.service;

import androidx.lifecycle.MutableLiveData;

public interface LoginStateProvider {
  public MutableLiveData<Boolean> getLoginState();
}
