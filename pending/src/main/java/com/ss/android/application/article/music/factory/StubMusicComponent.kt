package com.ss.android.application.article.music.factory

import androidx.lifecycle.LiveData
import androidx.lifecycle.ae
import com.ss.android.application.article.music.IMusicSource
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.component.music.MusicPlayViewModel
import kotlin.Pair

/**
 * Nothing here writes to statusLiveData, so its stream never emits, and isPlaying is always false.
 */
class StubMusicComponent: MusicPlayViewModel {
    fun getStatusLiveData(): ae<Pair<IMusicSource, AudioStatus>> {
        return statusLiveData
    }

    /**
     * Same instance as getStatusLiveData, handed out under the read-only LiveData type.
     */
    override fun getLiveData(): LiveData<Pair<IMusicSource, AudioStatus>> {
        return statusLiveData
    }

    val sourceLiveData: LiveData<MusicEvent> = ae()
    private val statusLiveData: ae<Pair<IMusicSource, AudioStatus>> = ae()

    override fun setMusic(buzzMusic: BuzzMusic) {
    }
    override fun requestFocus(require: Boolean) {
    }
    override fun setMuted(muted: Boolean) {
    }
    override fun isPlaying(): Boolean {
        return false
    }

    override fun start() {
    }
    override fun release() {
    }

}
