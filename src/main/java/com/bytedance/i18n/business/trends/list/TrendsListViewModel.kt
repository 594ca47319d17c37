/*
 * Holds the trends list for the UI, backed by a DataRepository over TrendsDataSource that works on
 * the shared thread-pool dispatcher. Callers observe getTrends, then trigger loadData or refresh.
 * Both launch in viewModelScope, so pending loads stop when the ViewModel is cleared.
 */
package com.bytedance.i18n.business.trends.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.trends.list.data.TrendsDataSource
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.bytedance.i18n.business.trends.model.TrendsItemModel
import com.ss.android.common.result.Result2
import com.ss.android.kirby.DataRepository
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.launch

class TrendsListViewModel : ViewModel() {
    private val loader = DataRepository<List<TrendsBaseModel>, Unit>(TrendsDataSource(),
        ThreadPools.dispatcher())

    fun getTrends(): LiveData<List<TrendsBaseModel>> {
        // Each call builds a new mapped LiveData. Any non-success result becomes a one-item list
        // holding a default TrendsItemModel.
        return loader.resultData.map {
            if (it is Result2.Success) {
                it.data
            } else {
                listOf(TrendsItemModel())
            }
        }
    }

    fun refresh() {
        viewModelScope.launch(ThreadPools.dispatcher()) {
            loader.refreshRemoteData()
        }
    }

    fun loadData(parallel: Boolean) {
        viewModelScope.launch(ThreadPools.dispatcher()) {
            if (parallel) {
                loader.preloadParallel()
            } else {
                loader.preload()
            }
        }
    }
}
