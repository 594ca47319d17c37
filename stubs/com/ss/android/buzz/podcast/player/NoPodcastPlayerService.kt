// Stands in for the podcast audio player (the maker's media player behind the first commit's
// PodCastPlayerController, whose default NoOpPodCastPlayer has no player either): nothing can
// play here, so there is no play status to observe.
package com.ss.android.buzz.podcast.player

import androidx.lifecycle.LiveData
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.audio.AudioStatus

@ServiceBinding(PodcastPlayerService::class)
class NoPodcastPlayerService : PodcastPlayerService {
    override val playStatus: LiveData<Pair<Any, AudioStatus>>?
        get() = null
}
