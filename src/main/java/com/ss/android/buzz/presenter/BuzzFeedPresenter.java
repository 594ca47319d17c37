package com.ss.android.buzz.presenter;

import androidx.lifecycle.LiveData;

/**
 * A feature page's presenter, shared by its feed lists: liveData is the state the page publishes
 * for its lists (the search page: whether its tab list is still to be asked for).
 */
public interface BuzzFeedPresenter {
    LiveData<?> getLiveData();
}
