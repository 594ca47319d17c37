package com.ss.android.buzz.video.engine;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ae;

import com.ss.android.buzz.service.LoginStateProvider;

public final class BuzzVideoViewModel extends ViewModel implements LoginStateProvider {
    public final ae<Boolean> liveData;

    @Override
    public ae<Boolean> getLoginState() {
        return liveData;
    }

    public BuzzVideoViewModel() {
        // Created once per model. The field is final, so every caller of getLoginState gets the
        // same instance.
        liveData = new ae<Boolean>();
    }
}
