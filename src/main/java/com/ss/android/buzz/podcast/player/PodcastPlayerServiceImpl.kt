package com.ss.android.buzz.podcast.player

import androidx.lifecycle.LiveData
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.audio.AudioStatus

@ServiceBinding(PodcastPlayerService::class)
class PodcastPlayerServiceImpl : PodcastPlayerService {
    // The code's podcast player (NoOpPodCastPlayer) cannot play, so there is no play status.
    override val playStatus: LiveData<Pair<Any, AudioStatus>>? = null
}
