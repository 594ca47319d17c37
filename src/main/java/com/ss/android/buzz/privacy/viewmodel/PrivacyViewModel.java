/*
 * View model with one observable result of any type. It is exposed as MutableLiveData through
 * getResultData, and as a raw LiveData through getLiveData for PrivacyLiveDataProvider.
 */
package com.ss.android.buzz.privacy.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ss.android.buzz.privacy.PrivacyLiveDataProvider;

public final class PrivacyViewModel extends ViewModel implements PrivacyLiveDataProvider {

  public final MutableLiveData<Object> resultData = new MutableLiveData<>();

  public MutableLiveData<Object> getResultData() {
    return this.resultData;
  }

  @Override
  public LiveData getLiveData() {
    return getResultData();
  }
}
