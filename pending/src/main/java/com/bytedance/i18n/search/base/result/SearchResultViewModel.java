package com.bytedance.i18n.search.base.result;

import androidx.lifecycle.ae;
import androidx.lifecycle.ap;

import com.ss.android.buzz.model.BuzzSearchTab;
import com.ss.android.buzz.viewmodel.BuzzFeedPresenter;

import java.util.List;

/**
 * 搜索结果的 ViewModel
 */
public class SearchResultViewModel extends ap implements BuzzFeedPresenter {

    /**
     * The public fields and their getters return the same instances.
     */
    public final ae<List<BuzzSearchTab>> results = new ae<>();

    public final ae<Long> latestId = new ae<>();

    /**
     * loading is not final, so reassigning it changes what getLoading returns afterwards.
     */
    public ae<Boolean> loading = new ae<>();

    @Override
    public ae<List<BuzzSearchTab>> getResults() {
        return results;
    }

    @Override
    public ae<Long> getLatestId() {
        return latestId;
    }

    @Override
    public ae<Boolean> getLoading() {
        return loading;
    }

}
