package com.ss.android.buzz.service;

import androidx.lifecycle.ae;

public interface LoginStateProvider {
  /**
   * The Boolean login state is returned wrapped, not as a plain value.
   */
  public ae<Boolean> getLoginState();
}
