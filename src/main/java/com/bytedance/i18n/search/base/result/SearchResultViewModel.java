/*
 * ViewModel that serves as a BuzzFeedPresenter by holding three LiveData objects: the
 * BuzzSearchTab result list, the latest id, and a loading flag, each getter returning its field as
 * is.
 */
package com.bytedance.i18n.search.base.result;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ss.android.buzz.model.BuzzSearchTab;
import com.ss.android.buzz.viewmodel.BuzzFeedPresenter;

import java.util.List;

/**
 * 搜索结果的 ViewModel
 */
public class SearchResultViewModel extends ViewModel implements BuzzFeedPresenter {

    public final MutableLiveData<List<BuzzSearchTab>> results = new MutableLiveData<>();

    public final MutableLiveData<Long> latestId = new MutableLiveData<>();

    /**
     * Not final, unlike the other two; reassigning it makes getLoading return the new holder while
     * earlier observers stay on the old one.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    @Override
    public MutableLiveData<List<BuzzSearchTab>> getResults() {
        return results;
    }

    @Override
    public MutableLiveData<Long> getLatestId() {
        return latestId;
    }

    @Override
    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

}
