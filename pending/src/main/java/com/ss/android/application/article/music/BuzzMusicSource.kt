/*
 * Adapts a BuzzMusic to MusicSource: the URL comes from MusicUrlHelper, else the first store play
 * URL, else empty, and the id is the URL's hash.
 */
package com.ss.android.application.article.music

import com.ss.android.article.ugc.vemaker.music.MusicUrlHelper
import com.ss.android.buzz.BuzzMusic

class BuzzMusicSource(val music: BuzzMusic) : MusicSource {
    override fun getId() =  url.hashCode().toString()

    override val url: String
        get() = MusicUrlHelper.getPlayUrl(music) ?: music.getStorePlay()?.getUrlList()?.firstOrNull()?.getUrl() ?: ""
}
