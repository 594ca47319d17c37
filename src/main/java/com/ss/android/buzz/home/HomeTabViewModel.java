/*
 * ViewModel acting as the TabIndexProvider, returning one public MutableLiveData for the tab index
 * that starts with no value.
 */
package com.ss.android.buzz.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class HomeTabViewModel extends ViewModel implements TabIndexProvider {
    public final MutableLiveData<Integer> liveData = new MutableLiveData<>();

    @Override
    public MutableLiveData<Integer> getTabIndexLiveData() {
        return this.liveData;
    }
}
