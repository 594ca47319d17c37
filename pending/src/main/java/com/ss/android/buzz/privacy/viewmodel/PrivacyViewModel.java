package com.ss.android.buzz.privacy.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ae;
import androidx.lifecycle.ap;

import com.ss.android.buzz.privacy.PrivacyLiveDataProvider;

public final class PrivacyViewModel extends ap implements PrivacyLiveDataProvider {

  public final ae<Object> resultData = new ae<>();

  public ae<Object> getResultData() {
    return this.resultData;
  }

  /**
   * Returns the same resultData instance that getResultData returns, so both getters share one
   * holder.
   */
  @Override
  public LiveData getLiveData() {
    return getResultData();
  }
}
