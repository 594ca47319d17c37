/*
 * A MusicPlayer2 that plays nothing. It always reports STATE_IDLE and no current track, and grants
 * every focus request. It keeps no listener, so a listener such as UgcMusicAdapter never receives
 * status or progress events from it.
 */
package com.ss.android.application.article.music.factory

import androidx.lifecycle.LifecycleOwner
import com.ss.android.application.article.music.MusicSource
import com.ss.android.application.article.music.MusicPlayer2
import com.ss.android.application.article.music.MusicPlayerListener
import com.ss.android.application.article.music.MusicStatus

class StubMusicPlayer : MusicPlayer2 {
    override fun getStatus(): MusicStatus = MusicStatus.STATE_IDLE

    override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
    }

    override fun play(source: MusicSource, playImmediate: Boolean, startTime: Int) {
    }

    override fun setListener(listener: MusicPlayerListener) {
    }

    override fun requestFocus(require: Boolean): Boolean {
        return true
    }

    override fun getCurrentTrack(): MusicSource? = null

    override fun enqueue(sourceList: List<MusicSource>, startTime: Long) {
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun stop() {
    }

    override fun setMuted(muted: Boolean) {
    }

}
