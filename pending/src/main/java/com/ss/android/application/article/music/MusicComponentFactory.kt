/*
 * Registered through ServiceBinding as the MusicPlayerFactory: createPlayer builds a new
 * MusicPlayerManager on each call and attaches the AudioPlayer only when one is given, and
 * createController wraps any player in a PlaybackController.
 */
package com.ss.android.application.article.music

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.music.factory.MusicPlayerFactory
import com.ss.android.application.article.music.audio.AudioPlayer
import com.ss.android.buzz.component.music.MusicPlayViewModel

@ServiceBinding(value = MusicPlayerFactory::class)
class MusicComponentFactory: MusicPlayerFactory {
    override fun createPlayer(recorder: AudioPlayer?): MusicPlayer2 {
        var player = MusicPlayerManager()
        recorder?.let {
            player.setRecorder(it)
        }
        return player
    }

    override fun createController(musicPlayer: MusicPlayer2): MusicPlayViewModel {
        return PlaybackController(musicPlayer)
    }
}
