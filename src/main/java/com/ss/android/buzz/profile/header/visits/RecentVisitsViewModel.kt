/*
 * Exposes visitor profiles and a loading flag as LiveData. loadVisits fetches the first page
 * (cursor 0) in GlobalScope, posts the profiles, then posts loading as false.
 */
package com.ss.android.buzz.profile.header.visits

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.buzz.profile.data.BuzzProfile
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RecentVisitsViewModel : ViewModel() {

    private val repository = RecentVisitsRepository

    val profiles = MutableLiveData<Array<BuzzProfile>>()
    val loading = MutableLiveData<Boolean>()

    fun loadVisits(uid: Long) {
        GlobalScope.launch {
            profiles.postValue(repository.fetchVisitors(uid, 0).await())
            loading.postValue(false)
        }
    }
}
