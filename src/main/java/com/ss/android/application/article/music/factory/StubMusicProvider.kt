/*
 * Bound as the MusicPlayerFactory service. Both methods ignore their argument and return new
 * stubs, so an AudioPlayer passed to createPlayer, such as UgcMusicAdapter's, is never used.
 */
package com.ss.android.application.article.music.factory

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.music.MusicPlayer2
import com.ss.android.application.article.music.impression.AudioPlayer
import com.ss.android.buzz.component.music.MusicPlayViewModel

@ServiceBinding(value = MusicPlayerFactory::class)
class StubMusicProvider: MusicPlayerFactory {
    override fun createController(musicPlayer: MusicPlayer2): MusicPlayViewModel {
        return StubMusicComponent()
    }

    override fun createPlayer(player: AudioPlayer?): MusicPlayer2 {
        return StubMusicPlayer()
    }
}
