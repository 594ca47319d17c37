package com.ss.android.buzz.home;

import androidx.lifecycle.ae;

/**
 * Supplies the holder carrying the selected home tab index as an Integer.
 */
public interface TabIndexProvider {
    ae<Integer> getTabIndexLiveData();
}
