/*
 * MutableLiveData that clears its value to null when it has no active observers.
 */
package com.ss.android.football.subscribe.livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * onInactive runs when the active observer count drops to zero, so an observer that becomes active
 * later starts from null rather than the old value.
 */
public final class ClearableLiveData<T> extends MutableLiveData<T> {
    @Override
    public void onInactive() {
        setValue((T) null);
    }
}
