/*
 * Creates SearchResultViewModel instances bound to the given shared LiveData and tab name. The
 * requested class is never checked and the cast to T is unchecked, so callers must request
 * SearchResultViewModel.
 */
package com.bytedance.i18n.search.main.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ss.android.buzz.model.BuzzSearchTab

class SearchResultViewModelFactory(private val tabInfo: MutableLiveData<List<BuzzSearchTab>>, private val tabName: String, private val trendId: MutableLiveData<Long>, private val needTabList: MutableLiveData<Boolean>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SearchResultViewModel(tabInfo, tabName, trendId, needTabList) as T
}
