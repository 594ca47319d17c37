/*
 * Supplies PodCastAudioHost players that cannot play. createPlayer ignores the location and
 * returns a fresh NoOpPodCastController on each call, and that controller's source, play and stop
 * calls do nothing.
 */
package com.ss.android.buzz.podcast.control

import com.ss.android.buzz.podcast.event.PodCastLocation
import com.ss.android.buzz.podcast.model.PodCastAudio
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.media.audio.model.AudioPlayer

class DefaultPodCastControllerProvider : PodCastPlayerFactory {
    override fun createPlayer(
        position: PodCastLocation
    ): PodCastAudioHost {
        return NoOpPodCastController()
    }

    /**
     * 默认为没有播放能力的播放器
     */
    class NoOpPodCastController : PodCastAudioHost {
        override fun setSource(music: PodCastAudio) {}

        override fun stopAudio() {}

        override fun playAudio(
            source: AudioPlayer,
            eventParamHelper: EventParamHelper?,
            playIndex: Int
        ) {
        }

        /**
         * Always null because nothing is ever played, so callers must handle a missing current
         * audio.
         */
        override fun getCurrentAudio(): AudioPlayer? = null
    }
}
