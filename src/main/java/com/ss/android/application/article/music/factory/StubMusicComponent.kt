/*
 * An inert MusicPlayViewModel. Its control methods do nothing, isPlaying is always false, and
 * nothing in it ever sets statusLiveData or sourceLiveData, so observers of playStatus or
 * getLiveData receive no value.
 */
package com.ss.android.application.article.music.factory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.application.article.music.MusicSource
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.component.music.MusicPlayViewModel
import kotlin.Pair

class StubMusicComponent: MusicPlayViewModel {
    /**
     * Returns the same object that playStatus and getLiveData expose, so a value set through this
     * mutable handle reaches their observers.
     */
    fun getStatusLiveData(): MutableLiveData<Pair<MusicSource, AudioStatus>> {
        return statusLiveData
    }

    fun getLiveData(): LiveData<Pair<MusicSource, AudioStatus>> {
        return statusLiveData
    }

    /**
     * A MutableLiveData exposed as read-only, which this class never writes.
     */
    val sourceLiveData: LiveData<MusicEvent> = MutableLiveData()
    private val statusLiveData: MutableLiveData<Pair<MusicSource, AudioStatus>> = MutableLiveData()

    override fun bindMusic(buzzMusic: BuzzMusic) {
    }
    fun requestFocus(require: Boolean) {
    }
    override fun setMuted(muted: Boolean) {
    }
    override fun isPlaying(): Boolean {
        return false
    }

    override fun startPlay(requireFocus: Boolean) {
    }
    override fun setPlaying(playing: Boolean) {
    }
    override fun playStatus(): LiveData<Pair<MusicSource, AudioStatus>> = statusLiveData

    override fun release() {
    }

}
