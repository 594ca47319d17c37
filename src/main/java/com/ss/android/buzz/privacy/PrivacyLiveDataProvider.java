package com.ss.android.buzz.privacy;

import androidx.lifecycle.LiveData;

/**
 * Hands out the result of a privacy prompt; a non-null value means the user agreed.
 */
public interface PrivacyLiveDataProvider {
    LiveData<Object> getLiveData();
}
