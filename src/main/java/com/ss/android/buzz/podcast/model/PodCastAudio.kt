/*
 * Describes a podcast episode as an AudioPlayer and fixes its stream choice once, at construction.
 * Every UrlInfo is copied into a BitrateModel, the list goes to BitrateSelector through
 * BitrateSourceImpl, and the chosen BitrateInfo is kept. getUrl then reads that choice, and
 * getDuration scales the stored duration by 1000.
 */
package com.ss.android.buzz.podcast.model

import com.bytedance.i18n.android.bitrate.select.BitrateSelector
import com.ss.android.application.article.video.bitrate.BitrateInfo
import com.ss.android.application.article.video.bitrate.BitrateListProvider
import com.ss.android.application.article.video.bitrate.BitrateModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.toPreloadSizeMap
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.media.audio.model.AudioPlayer

class PodCastAudio(
    val title: String,
    val image: BzImage,
    val duration: Int,
    val playId: String,
    override val musicId: Long,
    val impressId: Long,
    val urls: List<BuzzVideo.UrlInfo>
) : AudioPlayer {
    private val cacheTimeMs: Long = 5000L

    /**
     * Set once in init and stays null when the selector's result has no bitrate; getUrl depends on
     * it.
     */
    private var bitrateSelector: BitrateInfo? = null

    /**
     * Each UrlInfo becomes one BitrateModel for the selector; an empty urls list leaves it nothing
     * to pick from.
     */
    init {
        val list = mutableListOf<BitrateModel>()
        urls.forEach {
            val model = BitrateModel().apply {
                bitRate = it.bitRate
                text = it.text
                codecType = it.codecType
                urls = it.urls
                preloadSize = it.preloadSize?.toPreloadSizeMap()
                urlExpireTime = it.urlExpireTime
                fileHash = it.fileHash
            }
            list.add(model)
        }
        val bitrateList = list.toMutableList()
        val bitRate = try {
            duration.toDouble()
        } catch (e: NumberFormatException) {
            ErrorReporter.report(e)
            0.0
        }
        // The duration goes to the bitrate source as ref, beside the full candidate list.
        bitrateSelector = BitrateSelector.pickBitrate(
            BitrateSourceImpl(
                ref = bitRate,
                list = bitrateList
            )
        ).bitrate
    }

    companion object {}

    override fun getId(): String = playId

    /**
     * Falls back to an empty string when no bitrate was chosen, so callers never receive null.
     */
    override fun getUrl(): String {
        bitrateSelector.apply {
            return this?.url ?: ""
        }
    }

    /**
     * Multiplying by a Long widens before the product, so 90 becomes 90000L and large durations
     * cannot overflow Int.
     */
    override fun getDuration(): Long = duration * 1000L

    class BitrateSourceImpl(
        private val ref: Double,
        private val list: List<BitrateInfo>
    ) : BitrateListProvider {

        /**
         * Returns the candidates in urls order, unfiltered.
         */
        override fun getBitrates(): List<BitrateInfo> {
            return list
        }
    }
}
