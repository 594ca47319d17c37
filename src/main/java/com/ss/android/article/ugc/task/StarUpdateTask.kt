package com.ss.android.article.ugc.task

import androidx.lifecycle.MediatorLiveData
import com.ss.android.article.ugc.ui.bean.MusicStoreUpdate
import com.ss.android.article.ugc.view.MusicStarView
import com.ss.android.buzz.BuzzMusic

/**
 * Run when a star request has not been answered in time: the song's star shows loading until the
 * answer comes. Takes itself out of the pending tasks.
 */
class StarUpdateTask(
    private val music: BuzzMusic,
    private val starResult: MediatorLiveData<MusicStoreUpdate>,
    private val pendingTasks: MutableMap<Long, StarUpdateTask>
) : Runnable {
    override fun run() {
        music.musicId?.toLongOrNull()?.let { pendingTasks.remove(it) }
        starResult.value = MusicStoreUpdate(music, MusicStarView.Status.LOADING)
    }
}
