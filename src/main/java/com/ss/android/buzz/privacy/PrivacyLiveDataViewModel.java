/*
 * ViewModel exposing one MutableLiveData as read-only LiveData. The same instance is returned on
 * every call, so all observers share it.
 */
package com.ss.android.buzz.privacy;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PrivacyLiveDataViewModel extends ViewModel implements PrivacyLiveDataProvider {
    public final LiveData<Object> liveData = new MutableLiveData<>();

    @Override
    public LiveData<Object> getLiveData() {
        return this.liveData;
    }
}
