package com.ss.android.football.subscribe.livedata;

import androidx.lifecycle.ae;

public final class ClearableLiveData<T> extends ae<T> {
    @Override
    public void b() {
        // Clears the held value to null; the cast selects the overload taking T.
        b((T) null);
    }
}
