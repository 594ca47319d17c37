package com.ss.android.buzz.video.engine;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ss.android.buzz.service.LoginStateProvider;

/**
 * ViewModel holding one login-state LiveData that starts with no value. getLoginState returns that
 * same instance each time, so writers and observers share it.
 */
public final class BuzzVideoViewModel extends ViewModel implements LoginStateProvider {
    public final MutableLiveData<Boolean> liveData;

    @Override
    public MutableLiveData<Boolean> getLoginState() {
        return liveData;
    }

    public BuzzVideoViewModel() {
        liveData = new MutableLiveData<Boolean>();
    }
}
