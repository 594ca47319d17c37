/*
 * Loads the super-group tab list through TopicSearchApi in a coroutine on the background
 * dispatcher and publishes it through LiveData for the home fragment. The coroutine runs in
 * viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.bytedance.i18n.search.ugc.supergroup.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.search.ugc.topic.TopicSearchApi
import com.ss.android.buzz.model.BuzzTabList
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.launch

class SuperGroupSelectViewModel : ViewModel() {

    private val topicRepository = TopicSearchApi()
    /**
     * Holds no value until the first fetch completes.
     */
    private val resultLiveData: MutableLiveData<BuzzTabList> = MutableLiveData()

    fun getResults(): MutableLiveData<BuzzTabList> {
        return resultLiveData
    }

    fun fetchSuperGroupData() = viewModelScope.launch(ThreadPools.backgroundDispatcher()) {
        // runs on a pool thread, so the result is posted
        getResults().postValue(topicRepository.fetchTabList())
    }
}
