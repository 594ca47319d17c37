/*
 * Registered through ServiceBinding as the MusicSourceCreator, wrapping each BuzzMusic in a new
 * BuzzMusicSource.
 */
package com.ss.android.application.article.music

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.music.api.MusicSourceCreator
import com.ss.android.buzz.BuzzMusic

@ServiceBinding(value = MusicSourceCreator::class)
class MusicSourceFactory : MusicSourceCreator {
    override fun createSource(music: BuzzMusic): MusicSource {
        return BuzzMusicSource(music)
    }
}
