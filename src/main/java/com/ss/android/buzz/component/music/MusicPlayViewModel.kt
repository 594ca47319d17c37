package com.ss.android.buzz.component.music

import com.ss.android.buzz.BuzzMusic

/**
 * Drives a page's background music: which music, whether it plays, whether it is heard.
 */
interface MusicPlayViewModel {
    fun bindMusic(music: BuzzMusic)
    fun startPlay(requireFocus: Boolean)
    fun setPlaying(playing: Boolean)
    fun setMuted(muted: Boolean)
}
