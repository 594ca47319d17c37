package com.ss.android.buzz.component.music

import androidx.lifecycle.LiveData
import com.ss.android.application.article.music.MusicSource
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.audio.AudioStatus

/**
 * Drives a page's background music: which music, whether it plays, whether it is heard.
 */
interface MusicPlayViewModel {
    fun bindMusic(music: BuzzMusic)
    fun startPlay(requireFocus: Boolean)
    fun setPlaying(playing: Boolean)
    fun setMuted(muted: Boolean)
    fun isPlaying(): Boolean
    /** The track playing and its status, as the player reports them. */
    fun playStatus(): LiveData<Pair<MusicSource, AudioStatus>>
    /** Stops the music and lets the player go. */
    fun release()
}
