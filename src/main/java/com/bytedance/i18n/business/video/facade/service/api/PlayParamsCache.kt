package com.bytedance.i18n.business.video.facade.service.api

import com.ss.android.application.article.video.bitrate.BitrateInfo

/**
 * What a video last played with, by its key: the url, the chosen bitrate and how much of it was
 * buffered and loaded.
 */
class PlayParamsCache {
    class PlayParams(val url: String?, val bitrate: BitrateInfo?, val bufferSize: Long, val loadedBytes: Long)

    private val params = HashMap<String, PlayParams>()

    @Synchronized
    fun putPlayParams(key: String, value: PlayParams) {
        params[key] = value
    }

    @Synchronized
    fun getPlayParams(key: String): PlayParams? = params[key]
}
