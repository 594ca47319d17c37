/*
 * Holds the music store screen's UI state and runs star toggles through a chain of LiveData. A
 * click writes to starUpdates, and StarStateObserver sends it to the repository, copying the first
 * non-loading result into statusSource. switchMap turns that result into a SOLID or HOLLOW update,
 * and MusicStatusRelay forwards each non-null update to starResult. Each click also queues one
 * delayed StarUpdateTask per music id on mHandler, which must be assigned before any method that
 * uses it.
 */
package com.ss.android.article.ugc.musicstore

import android.os.Handler
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.ss.android.article.ugc.bean.MusicSelection
import com.ss.android.article.ugc.task.StarUpdateTask
import com.ss.android.article.ugc.repository.SongListType
import com.ss.android.article.ugc.repository.UgcMusicRepository
import com.ss.android.article.ugc.ui.bean.MusicItem
import com.ss.android.article.ugc.ui.bean.MusicStoreTitleInfo
import com.ss.android.article.ugc.ui.bean.MusicStoreUpdate
import com.ss.android.article.ugc.view.MusicStarView
import com.ss.android.buzz.BuzzMusic
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status
import id.co.quavinia.R

class MusicStoreStateViewModel : ViewModel() {
    var enabled : Boolean = false
    private val repository = UgcMusicRepository.instance
    /**
     * Keyed by music id, this map lets scheduleStarUpdate skip duplicates and cancelTask drop
     * entries, and each StarUpdateTask receives the same map.
     */
    private val pendingTasks : MutableMap<Long, StarUpdateTask> = mutableMapOf()

    val loading = MutableLiveData<Boolean>()
    val currentSongItem = MutableLiveData<MusicStoreTitleInfo>().apply {
        postValue(MusicStoreTitleInfo("", 0))
    }
    val starEnabled = MutableLiveData<Boolean>()
    val songListType = MutableLiveData<SongListType>()
    val favoriteSignal = MutableLiveData<Boolean>()
    val isMainFragment = MutableLiveData<Boolean>()


    lateinit var mHandler : Handler

    override fun onCleared() {
        super.onCleared()
        // Passing null drops every pending callback, so no StarUpdateTask or runDelayed action
        // runs after the view model is cleared.
        mHandler.removeCallbacksAndMessages(null)
    }

    fun cancelTask(id: Long) {
        // Removing the entry first lets a later click queue a new task for the same id, and an
        // unknown id does nothing.
        pendingTasks.remove(id)?.let {
            mHandler.removeCallbacks(it)
        }
    }

    private val starUpdates = MutableLiveData<MusicStoreUpdate>()
    private val statusSource = MediatorLiveData<Resource<MusicSelection>>()
    private val starStatus : LiveData<MusicStoreUpdate> = Transformations.switchMap(statusSource) { result ->
        when (result?.status) {
            Status.LOADING -> MutableLiveData<MusicStoreUpdate>()
            Status.ERROR, Status.SUCCESS -> {
                // ERROR or SUCCESS without data yields null. With data, the star follows
                // selection.isSaved on both outcomes, but only SUCCESS publishes starRequests.
                result?.data?.let { selection ->
                    if (result?.status == Status.ERROR) {
                        ToastUtils.showToast(R.string.i4, Toast.LENGTH_SHORT)
                    } else {
                        starRequests.value = Pair(selection.song, selection.isSaved)
                    }
                    MutableLiveData(MusicStoreUpdate(
                        selection.song,
                        if (selection.isSaved) {
                            MusicStarView.Status.SOLID
                        } else {
                            MusicStarView.Status.HOLLOW
                        }))
                }
            }
            else -> null
        }
    }

    val starRequests = MutableLiveData<Pair<BuzzMusic, Boolean>>()
    val starResult : MediatorLiveData<MusicStoreUpdate>

    init {
        statusSource.addSource(starUpdates, StarStateObserver(statusSource,
            this
        ))
        starResult = MediatorLiveData()
        starResult.addSource(starStatus, MusicStatusRelay(starResult))
    }

    class MusicStatusRelay(private val starResult : MediatorLiveData<MusicStoreUpdate>) : Observer<MusicStoreUpdate> {
        fun handleStarUpdate(item : MusicStoreUpdate?) {
            item?.let {
                starResult.value = it
            }
        }
        override fun onChanged(o : MusicStoreUpdate?) {
            handleStarUpdate(o)
        }
    }

    class StarStateObserver(
        private val statusSource : MediatorLiveData<Resource<MusicSelection>>,
        private val viewModel : MusicStoreStateViewModel) : Observer<MusicStoreUpdate> {

        override fun onChanged(o: MusicStoreUpdate?) {
            handleStarState(o)
        }

        fun handleStarState(state: MusicStoreUpdate?) {
            // Null updates and null music are skipped. Otherwise the repository gets a flag that
            // is true only when the clicked item shows SOLID.
            state?.music?.let { music ->
                val data = viewModel.repository.loadSong(
                    music, state.status == MusicStarView.Status.SOLID)
                // observeForever is not tied to a lifecycle, so the observer removes itself once a
                // non-loading result arrives.
                data.observeForever(object : Observer<Resource<MusicSelection>> {
                    override fun onChanged(t: Resource<MusicSelection>?) {
                        onStarResult(t)
                    }

                    fun onStarResult(result: Resource<MusicSelection>?) {
                        result?.let {
                            if (it.status != Status.LOADING) {
                                statusSource.value = it
                                data.removeObserver(this)
                            }
                        }
                    }
                })
            }
        }
    }


    // Posts at most one pending star update per music id
    private fun scheduleStarUpdate(music: BuzzMusic) {
        music.musicId?.toLong()?.let { id ->
            if (pendingTasks[id] == null) {
                val task = StarUpdateTask(music, starResult, pendingTasks)
                // A click at t=0 queues one run at t=400 ms, and further clicks on that id queue
                // nothing while it stays in pendingTasks.
                mHandler.postDelayed(task, 400)
                pendingTasks[id] = task
            }
        }
    }

    fun onStarClicked(songItem: MusicItem) {
        songItem.music.musicId?.toLong()?.let { id ->
            if (songItem.starStatus != MusicStarView.Status.LOADING) {
                val update = MusicStoreUpdate(songItem.music, songItem.starStatus)
                // Setting value rather than posting it calls StarStateObserver synchronously, so
                // this must run on the main thread.
                starUpdates.value = update
                scheduleStarUpdate(songItem.music)
            }
        }
    }

    fun runDelayed(delay: Long, r: () -> Unit) {
        // Runs the lambda on the handler's thread after delay milliseconds, unless onCleared
        // removes it first.
        mHandler.postDelayed(FunctionRunnable(r), delay)
    }
}
