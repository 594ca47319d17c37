/*
 * Drives a status list screen. loadStatuses publishes loading items at once, then launches a
 * coroutine on the main dispatcher that posts the repository's theme types to items. Further calls
 * are ignored while the loading flag is set.
 */
package com.ss.android.buzz.statusList.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.buzz.statusList.repository.TopicThemeRepository
import com.ss.android.buzz.statusList.view.StatusListItem
import com.ss.android.network.threadpool.ThreadPools
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StatusListViewModel : ViewModel() {

    val items = MutableLiveData<List<StatusListItem>>()
    private val repository = TopicThemeRepository()
    private val job = Job()
    private val scope = CoroutineScope(job + ThreadPools.mainDispatcher())
    private val loading = AtomicBoolean(false)

    fun loadStatuses() {
        if (loading.get()) return
        loading.set(true)
        // The loading items are set synchronously, so observers see them before the coroutine
        // posts the real list.
        items.value = repository.getLoadingItems()
        scope.launch {
            items.postValue(repository.loadThemeTypes())
            loading.set(false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the parent job cancels any load still running in scope once the ViewModel is
        // cleared.
        job.cancel()
    }
}
