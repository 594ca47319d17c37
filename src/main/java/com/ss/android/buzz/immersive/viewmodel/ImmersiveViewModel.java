/*
 * ViewModel exposing one LiveData stream of untyped event objects; the field and the getter return
 * the same instance.
 */
package com.ss.android.buzz.immersive.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ImmersiveViewModel extends ViewModel {

    public final MutableLiveData<Object> events = new MutableLiveData<>();

    public final MutableLiveData<Object> getEvents() {
        return events;
    }
}
