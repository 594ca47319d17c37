package com.ss.android.buzz.podcast.model

import com.bytedance.i18n.android.bitrate.select.BitrateSelector
import com.ss.android.application.article.video.bitrate.BitrateInfo
import com.ss.android.application.article.video.bitrate.BitrateListProvider
import com.ss.android.application.article.video.bitrate.BitrateModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.toPreloadSizeMap
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.media.player.source.AudioPlayer

class PodCastAudio(
    val audioName: String,
    val audioCover: BzImage,
    val defaultBitrate: Int,
    val audioId: String,
    val durationMs: Long,
    val updateTime: Long,
    val urlList: List<BuzzVideo.UrlInfo>
) : AudioPlayer {
    private val cacheTimeMs: Long = 5000L

    private var bitrateSelector: BitrateInfo? = null

    /**
     * Each UrlInfo becomes one BitrateModel for the selector; an empty urlList leaves it nothing
     * to pick from.
     */
    init {
        val list = mutableListOf<BitrateModel>()
        urlList.forEach {
            val model = BitrateModel().apply {
                bitRate = it.bitRate
                text = it.text
                codecType = it.codecType
                urls = it.urls
                // preloadSize stays null when the source entry has none.
                preloadSize = it.preloadSize?.toPreloadSizeMap()
                urlExpireTime = it.urlExpireTime
                fileHash = it.fileHash
            }
            list.add(model)
        }
        val bitrateList = list.toMutableList()
        val bitRate = try {
            defaultBitrate.toDouble()
        } catch (e: NumberFormatException) {
            ErrorReporter.report(e)
            0.0
        }
        // defaultBitrate goes to the bitrate source as ref, beside the full candidate list.
        bitrateSelector = BitrateSelector.pickBitrate(
            BitrateSourceImpl(
                ref = bitRate,
                list = bitrateList
            )
        ).build()
    }

    companion object

    override fun getId(): String = audioId

    /**
     * Gives the picked bitrate's url, or an empty string when nothing was picked or it has no url.
     */
    override fun getUrl(): String {
        bitrateSelector.apply {
            return this?.url ?: ""
        }
    }

    override fun getDuration(): Long = durationMs

    class BitrateSourceImpl(
        private val ref: Double,
        private val list: List<BitrateInfo>
    ) : BitrateListProvider {

        override fun getBitrates(): List<BitrateInfo> {
            return list
        }
    }
}
