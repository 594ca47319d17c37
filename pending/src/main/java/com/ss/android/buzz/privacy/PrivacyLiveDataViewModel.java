package com.ss.android.buzz.privacy;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ae;
import androidx.lifecycle.ap;

/**
 * Holds one LiveData for its lifetime. getLiveData always returns that same instance.
 */
public final class PrivacyLiveDataViewModel extends ap implements PrivacyLiveDataProvider {
    public final LiveData<Object> liveData = new ae<>();

    @Override
    public LiveData<Object> getLiveData() {
        return this.liveData;
    }
}
