package com.ss.android.application.article.music

/**
 * Told by a MusicPlayer2 each time its source changes state.
 */
interface MusicPlayerListener {
    fun onStatusChanged(source: MusicSource, status: MusicStatus)
}
