package com.ss.android.buzz.main;

import androidx.lifecycle.ae;

import com.ss.android.buzz.BzImage;

/**
 * Page title, subtitle, enabled flag and a loading setter.
 */
public interface MainPageState {
    String getTitle();
    String getSubtitle();
    boolean isEnabled();
    void setLoading(boolean isLoading);

    ae<String> getStringLiveData();

    ae<Integer> getIntLiveData();

    ae<Boolean> getBooleanLiveData();

    ae<BzImage> getImageLiveData();
}
