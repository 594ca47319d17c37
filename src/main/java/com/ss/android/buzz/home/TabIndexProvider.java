/*
 * Contract exposing the mutable LiveData that carries the current tab index.
 */
package com.ss.android.buzz.home;

import androidx.lifecycle.MutableLiveData;

public interface TabIndexProvider {
    MutableLiveData<Integer> getTabIndexLiveData();
}
