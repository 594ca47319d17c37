/*
 * Contract for a paged list view model: observable items, loading the next page, and retrying
 * after a failure.
 */
package com.bytedance.i18n.search.ugc.base;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface UgcListViewModel {
    LiveData<List<Object>> getItemsLiveData();

    void loadMore();

    void doRetry();
}
