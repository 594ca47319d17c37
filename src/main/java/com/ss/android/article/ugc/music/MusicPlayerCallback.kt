package com.ss.android.article.ugc.music

import com.ss.android.buzz.BuzzMusic

/**
 * Hears the UGC music player: each change of status, and the position while it plays.
 */
interface MusicPlayerCallback {
    fun onStatusChanged(source: BuzzMusic, status: UgcMusicStatus)

    fun onProgress(currentPosition: Long, totalDur: Long)

    fun onBufferUpdate(currentPosition: Long, totalDur: Long, bufferedPosition: Long)
}
