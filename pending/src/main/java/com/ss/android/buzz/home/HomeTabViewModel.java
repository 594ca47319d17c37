package com.ss.android.buzz.home;

import androidx.lifecycle.ae;
import androidx.lifecycle.ap;

/**
 * Holds the home tab index and returns the same holder instance on every call.
 */
public final class HomeTabViewModel extends ap implements TabIndexProvider {
    public final ae<Integer> liveData = new ae<>();

    @Override
    public ae<Integer> getTabIndexLiveData() {
        return this.liveData;
    }
}
