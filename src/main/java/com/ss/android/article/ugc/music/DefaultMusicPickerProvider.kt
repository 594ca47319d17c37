/*
 * Supplies a music player that never plays: the factory ignores its activity, position and event
 * helper and returns a new EmptyMusicPicker on every call, and that picker's playback and listener
 * methods do nothing.
 */
package com.ss.android.article.ugc.music

import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.EventParamHelper

class DefaultMusicPickerProvider : MusicPlayerManagerFactory {

    override fun getMusicPlayerManager(
        activity: FragmentActivity,
        position: String,
        eventParamHelper: EventParamHelper?
    ): MusicPlayerManager2 {
        return EmptyMusicPicker()
    }

    class EmptyMusicPicker : MusicPlayerManager2 {
        override fun play(music: BuzzMusic, fromPreview: Boolean) {
        }

        override fun setListener(callback: MusicPlayerCallback) {
        }

        override fun playList(sourceList: MutableList<BuzzMusic>?, favoriteMusicId: Long) {
        }

        override fun getCurrentMusic(): BuzzMusic? {
            return null
        }

        override fun getStatus(): UgcMusicStatus {
            // Always reports STATE_ERROR, and getCurrentMusic always returns null, because no
            // playback ever happens.
            return UgcMusicStatus.STATE_ERROR
        }

        override fun pause() {

        }

        override fun stop() {

        }
    }

}
