package com.ss.android.application.article.music.impression

import com.ss.android.application.article.music.MusicSource

/**
 * The tracker of a player whose plays are not reported: it sends no event.
 */
class NoOpImpressionTracker : AudioPlayer {
    override fun onSourceVisible(source: MusicSource, pos: Int, timeMs: Long) = Unit
    override fun onSourceHidden(source: MusicSource, pos: Int, timeMs: Long) = Unit
    override fun reportClick(source: MusicSource, method: Int, timeMs: Int) = Unit
    override fun reportPlayStart(source: MusicSource, method: Int, timeMs: Long) = Unit
}
