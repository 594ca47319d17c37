/*
 * Drives the music store's main list. A load flag goes through switchMap to the repository,
 * MainListMapper turns the response into rows, and a MediatorLiveData merges those rows with play
 * status and the selected music through three observers that share currentMusic.
 */
package com.ss.android.article.ugc.musicstore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.ss.android.article.ugc.repository.RepositoryLoadType
import com.ss.android.article.ugc.repository.UgcMusicRepository
import com.ss.android.article.ugc.ui.bean.ListItem
import com.ss.android.article.ugc.ui.bean.MusicItem
import com.ss.android.article.ugc.ui.bean.MusicState
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status

class MusicStoreMainViewModel(
        val traceId: String) : ViewModel() {

    private val repository: UgcMusicRepository = UgcMusicRepository.instance
    /**
     * Written by SelectedMusicObserver and read by MainListObserver, so the selection survives a
     * reload of the list.
     */
    internal var currentMusic : MusicItem? = null

    data class LoadMainFlag(var loadType: RepositoryLoadType = RepositoryLoadType.NORMAL_LOAD)
    /**
     * A single instance is reused for every request, and its loadType is changed before each
     * emission.
     */
    private val loadMainFlag = LoadMainFlag()
    private val loadMainFlagInput = MutableLiveData<LoadMainFlag>()

    val musicSelection = MutableLiveData<MusicItem>()

    val musicStatus = MutableLiveData<MusicState>()

    // the below live data is to store main list result.

    private val mainResult = Transformations.switchMap(loadMainFlagInput) {
        /**
         * Each new flag makes switchMap drop the previous repository LiveData and observe the one
         * returned here.
         */
        repository.loadFeed(it.loadType,traceId)
    }

    internal val mainList = Transformations.map(mainResult, MainListMapper)

    // Combines the main list with the playing status and the selected music.
    val mergedList: LiveData<Resource<List<ListItem>>> = MediatorLiveData<Resource<List<ListItem>>>().apply {
        addSource(musicStatus, MusicStatusObserver(this))
        addSource(musicSelection, SelectedMusicObserver(this, this@MusicStoreMainViewModel))
        addSource(mainList, MainListObserver(this, this@MusicStoreMainViewModel))
    }

    init {
        // Starts the first load with the default NORMAL_LOAD type; postValue defers it to the main
        // thread.
        loadMainFlagInput.postValue(loadMainFlag)
    }

    fun loadMain(loadType: RepositoryLoadType) {
        val currentValue = mainResult.value
        // Requests made while the current result is LOADING are dropped; before the first result
        // the value is null, so the request goes ahead.
        if (currentValue?.status != Status.LOADING) {
            loadMainFlag.loadType = loadType
            loadMainFlagInput.setValue(loadMainFlag)
        }
    }
}
