package com.ss.android.buzz.podcast.player

import androidx.lifecycle.LiveData
import com.ss.android.buzz.audio.AudioStatus

interface PodcastPlayerService {
    /**
     * The playing source and its status; null when no player can play.
     */
    val playStatus: LiveData<Pair<Any, AudioStatus>>?
}
