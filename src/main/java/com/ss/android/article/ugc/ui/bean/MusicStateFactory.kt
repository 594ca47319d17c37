package com.ss.android.article.ugc.ui.bean

import com.ss.android.article.ugc.bean.MusicStatus
import com.ss.android.article.ugc.music.UgcMusicStatus
import com.ss.android.buzz.BuzzMusic

/**
 * Turns the player's status for a song into the state its row shows: buffering shows loading, a
 * finished song is idle again.
 */
object MusicStateFactory {
    fun create(owner: Any, music: BuzzMusic, status: UgcMusicStatus): MusicState = MusicState(
        music,
        when (status) {
            UgcMusicStatus.STATE_BUFFERING -> MusicStatus.LOADING
            UgcMusicStatus.STATE_PLAYING -> MusicStatus.PLAYING
            UgcMusicStatus.STATE_PAUSED -> MusicStatus.PAUSE
            UgcMusicStatus.STATE_ERROR -> MusicStatus.ERROR
            UgcMusicStatus.STATE_IDLE, UgcMusicStatus.STATE_COMPLETED -> MusicStatus.IDLE
        }
    )
}
