package com.ss.android.buzz.util.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import androidx.collection.LongSparseArray
import androidx.core.net.toUri
import com.bytedance.i18n.android.bitrate.model.BitRateFullInfo
import com.bytedance.i18n.android.bitrate.select.BitrateSelector
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.feed.engine.model.FeedItemCard
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.service.mediarepost.StatusCheck
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.RouteBuilder
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.application.article.video.bitrate.BitrateInfo
import com.ss.android.application.article.video.bitrate.BitrateListProvider
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.BuzzArticleInfo
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.articledetail.model.ArticleInfo
import com.ss.android.buzz.buzzPreloadKey
import com.ss.android.buzz.card.gifcard.model.GifCardModel
import com.ss.android.buzz.card.imagecardv2.model.ImageCardModelV2
import com.ss.android.buzz.card.link.LinkPreviewBigImageView
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.feed.framework.FeedEvent
import com.ss.android.buzz.immersive.base.BuzzArticleVideoMediaView
import com.ss.android.buzz.immersive.base.PlayParamsNotFoundException
import com.ss.android.buzz.immersive.base.PlaySource
import com.ss.android.buzz.immersive.base.PlayUrlExpireException
import com.ss.android.buzz.mediaconfig.provider.MediaConfigProvider
import com.ss.android.buzz.profile.album.AlbumDataFetcherName
import com.ss.android.buzz.profile.service.ProfileFragmentProvider
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.mediacover.model.MediaCoverInfo
import com.ss.android.buzz.section.mediacover.model.MediaCoverItem
import com.ss.android.buzz.util.withEventParams
import com.ss.android.buzz.videoconfig.ImmersiveConfig
import com.ss.android.framework.module.EventModuleHelper
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.link.LinkPreviewCardView
import com.ss.android.utils.safeGet
import com.ss.android.videopreload.PreloadTaskManager
import com.ss.android.videopreload.model.PreloadItem
import com.toutiao.proxyserver.VideoProxyServer
import kotlinx.coroutines.channels.SendChannel

fun isImageCardStyle(style: Int): Boolean {
    return ImageCardModelV2.isImageCardStyle(style)
}

fun isGifCardStyle(style: Int): Boolean {
    return GifCardModel.isGifCardStyle(style)
}

fun isVideoCardStyle(style: Int): Boolean {
    return VideoCardModel.isVideoCardStyle(style)
            || VideoCardModel.isVideoStickerCardStyle(style)
            || 68 == style
}

fun BuzzUserInfo2?.openUserProfile(
    context: Context? = null,
    helper: EventParamHelper,
    builder: RouteBuilder.() -> Unit = {}
) {
    this?.let {
        val deepLink = it.deepLink
        // The deep link is used only when it is non-empty and a context is given. The builder is
        // applied only on the profile-service path, never to the deep link.
        if (deepLink != null && deepLink.isNotEmpty() && context != null) {
            openUrl(deepLink, context) {
                StatisticBundleHelper.putEventParams(this, helper)
            }
        } else {
            ServiceFactory.getService(ProfileFragmentProvider::class.java)
                    .openProfileDetail(it.userId, helper, builder)
        }
    }
}

fun BuzzVideo.buildBitrateProvider(): BitrateListProvider =
    BuzzArticleVideoMediaView.VideoBitrateSource(this)

/**
 * The comparison is case-sensitive.
 */
fun ArticleModel.isVideo(): Boolean = articleClass == "Video"

/**
 * Each interaction flag is true only when the stored value is exactly 1.
 */
fun toArticleInfo(model: ArticleModel): BuzzActionModel {
    return BuzzActionModel(
        model.groupId,
        model.itemId,
        model.digNum,
        model.buryNum,
        model.commentNum,
        model.shareNum,
        repostCount = model.repostCount,
        _hasInteractionLiked = model.userDig == 1,
        _hasInteractionDisliked = model.userBury == 1,
        _hasInteractionFavored = model.userRepin == 1,
        actionControl = model.actionControl,
        shouldShowTimeAgo = StatusCheck.isUnknownStatus(model.articleStatus) && ArticleUtils.canShowTimeAgo(model),
        article = model
    )
}

/**
 * Mutates and returns the same instance. Comment and share counts are left untouched.
 */
fun ArticleModel.plus(info: BuzzArticleInfo): ArticleModel {
    userRepin = info.userRepin
    userDig = info.userDigg
    digNum = info.diggCount
    userBury = info.userBury
    buryNum = info.buryCount
    actionControl = info.actionControl
    viewCount = info.viewCount
    repostCount = info.repostCount
    impressionCount = info.impressionCount
    return this
}

/**
 * Only the top comment whose id matches is updated. With no top comments or no match, the model is
 * returned unchanged.
 */
internal fun ArticleModel.plus(event: BuzzEvent.CommentUpdateEvent): ArticleModel {
    topComments?.let { comments ->
        comments.find { event.commentId == it.id }?.let {
            it.diggCount = event.diggCount
            it.userDigg = if (event.isDigged) 1 else 0
        }
        return this
    } ?: return this
}

internal fun ArticleModel.plus(event: BuzzEvent.ToggleEvent): ArticleModel {
    userRepin = if (event.isChecked) 1 else 0
    return this
}

internal fun ArticleModel.plus(event: BuzzEvent.FlagEvent): ArticleModel {
    repostCount = event.repostCount
    return this
}

internal fun ArticleModel.plus(share: BuzzEvent.ShareEvent): ArticleModel {
    shareNum = share.shareCount
    return this
}

internal fun ArticleModel.plus(comment: BuzzEvent.BuzzEventSubtype): ArticleModel {
    commentNum = comment.commentCount
    return this
}

/**
 * Both the like and dislike flags are overwritten, so an event with both false clears any earlier
 * choice.
 */
internal fun ArticleModel.plus(event: BuzzEvent.DoubleClickLikeAnimEvent): ArticleModel {
    userDig = if (event.isLiked) 1 else 0
    userBury = if (event.isDisliked) 1 else 0
    buryNum = event.buryCount
    digNum = event.diggCount
    return this
}

@Throws(
    value = [
        PlayParamsNotFoundException::class,
        PlayUrlExpireException::class
    ]
)
fun BuzzVideo.getPlayUrlUsingBuzzVideo(
    bitRate: BitrateInfo,
    groupId: Long,
    isSelectedByUser: Boolean,
    extraKey: String = ""
): PlaySource {
    val cacheKey = videoKey + extraKey
    // A blank bitrate URL falls back to the play-params cache under videoKey plus extraKey. Any
    // exception from that lookup is rethrown as PlayParamsNotFoundException, so callers see only
    // the two declared exception types.
    var playUrl: String? = try {
        if (bitRate.url.isNullOrBlank()) {
            ServiceFactory.getService(VideoFacadeService::class.java).playParamsCache.getPlayParams(cacheKey)?.url
        } else {
            bitRate.url
        }
    } catch (e: Exception) {
        throw PlayParamsNotFoundException(e.message)
    }
    // An expired URL only fails playback when the bitrate was not picked by the user and the video
    // is not freshly posted. The expiry event is sent before the throw, carrying whatever URL was
    // resolved.
    if (bitRate.isUrlExpired && isSelectedByUser.not() && this.isJustPost.not()) {
        send(BuzzEvents.RdVideoUrlExpire(groupId, playUrl, "play"))
        throw PlayUrlExpireException()
    }
    // isEnded is checked before isLandscape, so it wins when both are set. With neither set, the
    // key is the plain videoKey.
    val playKey = when {
        ServiceFactory.getService(PlayerSettings::class.java).isEnded -> {
            bitRate.fileHash
        }

        ServiceFactory.getService(PlayerSettings::class.java).isLandscape -> {
            buzzPreloadKey(bitRate)
        }

        else -> {
            videoKey
        }
    }
    // The proxy URL replaces the direct one only when isPreloaded is off and preloading is allowed
    // for the current network.
    if (!ServiceFactory.getService(PlayerSettings::class.java).isPreloaded && this.isPreloadEnable()) {
        playUrl = VideoProxyServer.getInstance().getProxyUrl(false, false, playKey, arrayOf(playUrl))
    }
    // The null check runs after the proxy step, so it also covers the proxied value.
    if (playUrl == null) {
        send(BuzzEvents.RdVideoUrlEmpty(groupId))
        throw PlayParamsNotFoundException()
    }
    return PlaySource(playUrl, playKey)
}

fun BuzzVideo.generateVideoPreloadItem(): PreloadItem? {
    val result = BitrateSelector.pickBitrate(buildBitrateProvider())
    val selectedBitrate = result.bitrate

    // Returns null when no bitrate is picked, or when the pick lacks a fileHash or URL. The
    // fileHash serves as both the item key and its fileHash.
    return selectedBitrate?.let {
        it.fileHash?.let { fileHash ->
            it.url?.let { url ->
                PreloadItem(
                    fileHash,
                    url,
                    0L,
                    it.size,
                    fileHash = fileHash,
                    videoKey = videoKey
                ).apply {
                    // bufferSize and loadedBytes are copied from the selection result's
                    // networkSpeed and bitrateSelectedTimeStamp.
                    bufferSize = result.networkSpeed
                    loadedBytes = result.bitrateSelectedTimeStamp
                }
            }
        }
    }
}

fun List<JigsawCellModel>.generateVideoPreloadItemList(): List<PreloadItem> =
    mapNotNull { (it as? FeedItemCard)?.preloadModel as? PreloadItem }

fun BitrateInfo.enableHardwareDecode(): Boolean {
    val config = ServiceFactory.getService(MediaConfigProvider::class.java).getConfig()
    // Codec names must match exactly. A missing config or decode type means software decoding.
    val h265Hardware = isH265Codec(codec) && config?.videoDecodeType?.h265HardwareDecode == 1
    val h264Hardware = codec == "h264" && config?.videoDecodeType?.h264HardwareDecode == 1

    return h265Hardware || h264Hardware
}

private fun isH265Codec(codec: String): Boolean =
    codec == "h265" || codec == "h265_hvc1" || codec == "bytevc1"

fun BuzzVideo.getPlayItem(extraKey: String = ""): BitRateFullInfo? {
    var bitrate: BitrateInfo? = null
    val bitrateProvider = buildBitrateProvider()
    val cacheKey = videoKey + extraKey

    try {
        val bufferSize: Long
        val loadedBytes: Long
        // With isEnded, the bitrate is recovered by matching the preload item's cacheKey against
        // each fileHash. No preload item or no match falls through to a fresh pick. Buffer and
        // loaded sizes then default to 0.
        if (ServiceFactory.getService(PlayerSettings::class.java).isEnded) {
            val preloadItem = PreloadTaskManager.getPreloadItem(cacheKey)
            bufferSize = preloadItem?.bufferSize ?: 0L
            loadedBytes = preloadItem?.loadedBytes ?: 0L

            val fileHash = preloadItem?.cacheKey
            bitrate =
                bitrateProvider.bitRate.find { it.fileHash == fileHash }
        } else {
            val params = ServiceFactory.getService(VideoFacadeService::class.java).playParamsCache.getPlayParams(cacheKey)
            bufferSize = params?.bufferSize ?: 0L
            loadedBytes = params?.loadedBytes ?: 0L
            bitrate = params?.bitrate
        }

        // selected marks a bitrate that came from cache instead of a fresh pick
        return (bitrate?.let {
            BitRateFullInfo(it, bufferSize, loadedBytes)
        } ?: BitrateSelector.pickBitrate(bitrateProvider))?.apply {
            // selected is false whenever the fallback pick was used, including when the pick
            // itself returned null bitrate data.
            selected = bitrate != null
        }
    } catch (e: Exception) {
        // Any failure in the cache lookups or the pick surfaces as PlayParamsNotFoundException.
        throw PlayParamsNotFoundException(e.message)
    }
}

fun SendChannel<FeedEvent>.safeOffer(event: FeedEvent) {
    // Nothing is sent once the channel is closed. offer does not suspend, so an event that can't
    // be taken at once is dropped.
    if (!isClosedForSend) {
        offer(event)
    }
}

fun BuzzContentModel?.openDetailFromContent(
    context: Context,
    helper: EventParamHelper,
    routeMap: Map<String, Any?>?,
    builder: RouteBuilder.() -> Unit = {}
) {
    this?.let {
        SmartRouter.buildRoute(context, "//topbuzz/buzz/detail")
            .withParam("group_id", it.groupId)
            .withParam("item_id", it.itemId)
            .withParam("come_from", helper.get("article_come_from"))
            .withEventParams(helper)
            .apply(builder)
            .apply {
                routeMap?.applyBundleExtras(this)
            }.open()
    }
}

