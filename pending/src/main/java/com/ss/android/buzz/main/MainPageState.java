package com.ss.android.buzz.main;

import androidx.lifecycle.MutableLiveData;

import com.ss.android.buzz.BzImage;

/**
 * Page title, subtitle, enabled flag and a loading setter.
 */
public interface MainPageState {
    String getTitle();
    String getSubtitle();
    boolean isEnabled();
    void setLoading(boolean isLoading);

    MutableLiveData<String> getStringLiveData();

    MutableLiveData<Integer> getIntLiveData();

    MutableLiveData<Boolean> getBooleanLiveData();

    MutableLiveData<BzImage> getImageLiveData();
}
