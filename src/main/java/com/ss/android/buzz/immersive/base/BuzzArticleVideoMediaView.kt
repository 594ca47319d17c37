/*
 * Works out what a bound article video plays and sets up the player for it. A playable local file
 * is used as is; otherwise the selected bitrate's URL is resolved, and the step also sets hardware
 * decoding, visibility mode, preload and the bitrate and preload details sent to the recorders.
 * When the URL expires, fresh URLs are fetched once on the IO pool and the same item is rebound on
 * the main thread, which resolves the source again. The reGetUrl flag links expiry handling to URL
 * resolution. VideoBitrateSource turns a video's URL list into bitrate models for bitrate
 * selection.
 */
package com.ss.android.buzz.immersive.base

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.android.bitrate.model.BitRateFullInfo as BitrateFullInfo
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.application.app.statistics.AppEventLogger
import com.ss.android.application.article.video.BitrateSelection
import com.ss.android.application.article.video.bitrate.BitrateInfo
import com.ss.android.application.article.video.bitrate.BitrateListProvider
import com.ss.android.application.article.video.bitrate.BitrateModel
import com.ss.android.application.article.video.utils.VideoUtils
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.toPreloadSizeMap
import com.ss.android.buzz.section.mediacover.model.MediaCoverItem
import com.ss.android.buzz.util.extensions.getPlayItem
import com.ss.android.buzz.util.extensions.enableHardwareDecode
import com.ss.android.buzz.util.extensions.isPreloadEnable
import com.ss.android.buzz.util.extensions.getPlayUrlUsingBuzzVideo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.kit.image.base.model.util.ValueUtils
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.app.AppIntentFactory
import com.ss.android.videopreload.PreloadTaskManager
import com.ss.ttvideoframework.event.PlayerConstants
import com.ss.ttvideoframework.api.CardRecorder
import com.ss.ttvideoframework.api.VideoEventTracker
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BuzzArticleVideoMediaView<T : MediaCoverItem> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BuzzArticleCustomVideoMediaView<T>(context, attrs, defStyleAttr) {

    lateinit var mEventParamHelper: EventParamHelper
    /**
     * Receives codec, hardware-decode, voice and preload details during source resolution and is
     * handed out through currentCardRecorder; while it is null those details are skipped.
     */
    var cardRecorder: VideoEventTracker? = null
    /**
     * Set once the first expiry triggers a refetch and never cleared in this class, so any later
     * expiry becomes an error; it is also passed into URL resolution.
     */
    var reGetUrl = false
    /**
     * Recomputed on every resolution; true only when the bitrate allows hardware decoding and
     * isHardwareDecodeEnabled agrees.
     */
    var openHardwareDecode = false

    override fun currentCardRecorder(): CardRecorder? {
        return cardRecorder
    }

    /**
     * The cast to T is unchecked, so the item is assumed to be the cover type this view was
     * created for.
     */
    override fun onItemBound(item: ImmersiveItem) {
        logVolume(item as T)
    }

    override fun getPlaySource(item: ImmersiveItem): PlaySource {
        return resolveVideoSource(item as T)
    }

    /**
     * Builds a new provider each call from the video's current URL list, so URLs refetched after
     * expiry show up in the next provider.
     */
    fun createBitrateInfo(buzzVideo: BuzzVideo): BitrateListProvider {
        return VideoBitrateSource(buzzVideo)
    }

    open fun logVolume(data: T) {
        ALog2.log("VideoLog", "current volume is " + mediaView.getVolume())
    }

    // The play URL is fetched again only once; a second expiry is reported as a player error.
    override fun onUrlExpired(tempURL: String) {
        if (reGetUrl) {
            mediaView.sendEvent(PlayerConstants.ERROR, Error("regeturl:" + tempURL))
        } else {
            reGetUrl = true
            // The fetch runs on the IO pool and the rebind on the main thread. The item is read
            // before the fetch, and the rebind happens only if that item is still bound.
            val currentData = data ?: return
            val video = currentData.item?.video ?: return
            val videoId = video.id ?: return
            CoroutineScope(ThreadPools.ioContext()).launch {
                val urls = VideoUtils.fetchVideoUrls(videoId)
                if (!urls.isNullOrEmpty()) {
                    video.urlList = urls
                }
                withContext(ThreadPools.main()) bindVideo@{
                    val d = data ?: return@bindVideo
                    if (d !== currentData) return@bindVideo
                    rebindItem(d)
                }
            }
        }
    }

    open fun resolveVideoSource(data: T): PlaySource {
        val buzzItem: ArticleModel = data.item ?: throw PlayParamsNotFoundException()
        val video = buzzItem.video ?: throw PlayParamsNotFoundException()
        // A local copy wins only if the path is non-empty and the file exists; that early return
        // skips all bitrate, decoder and recorder setup below.
        video.localUri?.let {
            if (it.isNotEmpty()) {
                if (File(it).exists()) {
                    if (GlobalState.isDebug) {
                    }
                    return PlaySource(it, "")
                }
            }
        }

        // A missing play item, missing bitrate or blank URL all fail the same way, so callers
        // can't tell which one was absent.
        val bitrateFullInfo: BitrateFullInfo = video.getPlayItem() ?: throw PlayUrlEmptyException()
        val bitrate: BitrateInfo = bitrateFullInfo.bitrate ?: throw PlayUrlEmptyException()
        if (bitrate.url.isNullOrBlank()) {
            throw PlayUrlEmptyException()
        }

        if (GlobalState.isDebug) {
        }

        cardRecorder?.setCodecType(bitrate.codecType)
        openHardwareDecode = (bitrate.enableHardwareDecode() && isHardwareDecodeEnabled())
        cardRecorder?.setHardwareDecode(openHardwareDecode)

        // The hardware-decode decision is passed to the media view before the URL is resolved, and
        // the visibility mode is set only in the hardware case.
        mediaView.setReady(openHardwareDecode)
        if (openHardwareDecode) {
            mediaView.setVisibilityMode(true, getVisibilityMode(bitrate.codecType))
        }

        val playSource: PlaySource = video.getPlayUrlUsingBuzzVideo(bitrate, buzzItem.groupId, reGetUrl)

        val cacheKey: String = playSource.url
        // The preload lookup uses the currently bound data's title, not the argument.
        val preloadItem = PreloadTaskManager.getPreloadItem(this.data?.videoTitle)
        val bitrateSelection = BitrateSelection(
            bitrate, playSource.url, bitrateFullInfo.networkSpeed,
            if (bitrateFullInfo.bitrateSelectedTimeStamp > 0)
                System.currentTimeMillis() - bitrateFullInfo.bitrateSelectedTimeStamp
            else -1,
            if (bitrateFullInfo.selected) 1 else 2,
            preloadItem?.status?.toString() ?: "",
            preloadItem?.fileSize ?: -1
        )
        (mediaView.recorder as? VideoEventTracker)?.setBitrateSelection(bitrateSelection)

        // Voice state and cache-hit info are recorded only on the first play, not on replays.
        if (!haveBeenRePlayed) {
            cardRecorder?.setVoiceOn(!mediaView.getMute())
            cardRecorder?.setPreloadInfo(
                0, AppIntentFactory.isCacheHit(cacheKey), 0
            )
        }
        mediaView.setRotateToFullScreenEnable(video.landscapeEnabled)
        mediaView.setPreload(isPreloadNeeded())
        mediaView.recorder?.setPlayUrl(cacheKey)
        // The method name notwithstanding, this only writes debug indicators for the chosen
        // bitrate.
        onSizeChanged(bitrateFullInfo)

        return playSource
    }

    private fun isPreloadNeeded(): Boolean {
        val videoTitle = data?.videoTitle
        val preloadItem = PreloadTaskManager.getPreloadItem(videoTitle)
        // An existing preload task for the title counts as needing preload. Only without one is
        // the video's own preload setting consulted.
        return !ValueUtils.isEmpty(
            preloadItem ?: data?.item?.video?.takeIf { it.isPreloadEnable() }
        )
    }

    // Debug builds only: reports playback details to the indicator overlay.
    private fun onSizeChanged(item: BitrateFullInfo) {
        if (!GlobalState.isDebug) {
            return
        }
        item.bitrate?.let { bitrate ->
            val enablePreload = ServiceFactory.getService(PlayerSettings::class.java).isPreloaded
            val enableNewStrategy = ServiceFactory.getService(PlayerSettings::class.java).isEnded
            ServiceFactory.getService(AppEventLogger::class.java).let {
                // Divides the bitrate by 1024 for display, e.g. 2,048,000 is shown as 2000 Kbps.
                it.logIndicator("视频播放码率", bitrate.bitrate / 1024, "Kbps")
                it.logIndicator("视频播放分辨率", bitrate.text ?: "")
                // A missing codec type is reported as h264.
                it.logIndicator("视频编码格式", bitrate.codecType ?: "h264")
                it.logIndicator("视频硬解", if (bitrate.enableHardwareDecode() && (isHardwareDecodeEnabled())) 1 else 0)
                val preloadText: String
                // Branches are checked in order: the ended-strategy setting beats the preloaded
                // setting, and every labelled branch needs the video's own preload flag; otherwise
                // it reports no preload.
                if (data?.item?.video?.isPreloadEnable() == true && enableNewStrategy) {
                    preloadText = "MediaLoader + 新策略"
                } else if (data?.item?.video?.isPreloadEnable() == true && enablePreload) {
                    preloadText = "MediaLoader"
                } else if (data?.item?.video?.isPreloadEnable() == true) {
                    preloadText = "VideoCache"
                } else {
                    preloadText = "No Preload"
                }
                it.logIndicator("视频预加载方式", preloadText)
                it.logIndicator("Network Speed", item.networkSpeed)
            }
        }
    }

    /**
     * Hook that subclasses override to turn hardware decoding off whatever the bitrate allows.
     */
    open fun isHardwareDecodeEnabled(): Boolean {
        return true
    }

    /**
     * Snapshots the video when built: later changes to the video's URL list don't reach an
     * existing instance.
     */
    class VideoBitrateSource(buzzVideo: BuzzVideo) : BitrateListProvider {
        override fun getBitrates(): List<BitrateInfo>? = bitrates
        private var bitrates: List<BitrateInfo>? = null
        var sourceKey: String = ""
        var duration: Double = 0.0

        init {
            duration = buzzVideo.duration.toDouble()
            // Key is type, site and id joined by underscores, e.g. type 1, site 2, id abc gives
            // 1_2_abc.
            sourceKey = buzzVideo.type.toString() + "_" + buzzVideo.site.toString() + "_" + buzzVideo.id
            // A null URL list leaves bitrates null rather than empty; each entry is copied field
            // by field into a new BitrateModel, with preload sizes converted to a map.
            bitrates = buzzVideo.urlList?.map { bm ->
                BitrateModel().apply {
                    bitRate = bm.bitRate
                    text = bm.text
                    codecType = bm.codecType
                    urls = bm.urls
                    preloadSize = bm.preloadSize?.toPreloadSizeMap()
                    urlExpireTime = bm.urlExpireTime
                    fileHash = bm.fileHash
                }
            }
        }
    }

    companion object
}
