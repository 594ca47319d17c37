package com.ss.android.application.article.music.impression

import com.ss.android.application.article.music.MusicSource

/**
 * Reports what a music player does with its sources (shown, hidden, started, failed) as events.
 */
interface AudioPlayer {
    fun onSourceVisible(source: MusicSource, pos: Int, timeMs: Long)
    fun onSourceHidden(source: MusicSource, pos: Int, timeMs: Long)
    fun reportClick(source: MusicSource, method: Int, timeMs: Int)
    fun reportPlayStart(source: MusicSource, method: Int, timeMs: Long)
}
