package com.ss.android.buzz.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.ss.android.buzz.model.BuzzSearchTab;

import java.util.List;

/**
 * The search result page's shared state, which its tab lists read and write: the server's result
 * tabs, the latest trend id, and whether a search is loading (its tab list still to be asked for).
 */
public interface BuzzFeedPresenter {
    MutableLiveData<List<BuzzSearchTab>> getResults();

    /** The result tabs, under the name the result tab lists clear them by. */
    default MutableLiveData<List<BuzzSearchTab>> getFeedData() {
        return getResults();
    }

    MutableLiveData<Long> getLatestId();

    MutableLiveData<Boolean> getLoading();
}
