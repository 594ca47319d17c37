package com.ss.android.buzz.immersive.viewmodel;

import androidx.lifecycle.ae;
import androidx.lifecycle.ap;

public final class ImmersiveViewModel extends ap {

    /**
     * Created once with the view model; the getter always returns this same instance.
     */
    public final ae<Object> events = new ae<>();

    public final ae<Object> getEvents() {
        return events;
    }
}
