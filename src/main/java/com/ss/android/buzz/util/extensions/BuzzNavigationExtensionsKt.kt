/*
 * Routes taps on feed content to the detail, media-viewer and immersive video pages, and wires
 * link-preview views to open their URLs. It also resolves the bitrate and play URL for a BuzzVideo
 * and applies event-bus updates onto an ArticleModel. Each detail opener builds the same route
 * with group and item ids taken from its receiver, adds come_from and the event params, and runs
 * the caller's builder before merging the optional go_detail_bundle. Playback first calls
 * getPlayItem to settle a bitrate, then getPlayUrlUsingBuzzVideo to turn it into a URL and key.
 * Both read PlayerSettings flags and the play-params cache keyed by videoKey plus extraKey. The
 * apply functions mutate the model in place and return it for chaining.
 */
@file:JvmName("BuzzNavigationExtensionsKt")

package com.ss.android.buzz.util.extensions

import android.content.Context
import android.os.Bundle
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.router.RouteBuilder
import com.bytedance.router.SmartRouter
import com.bytedance.i18n.business.service.mediarepost.StatusCheck
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.articledetail.model.ArticleInfo
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.mediacover.model.MediaCoverInfo
import com.ss.android.buzz.section.mediacover.model.MediaCoverItem
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.safeGet
import androidx.collection.LongSparseArray
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.config.ImmersiveConfig
import com.ss.android.buzz.profile.album.AlbumDataFetcherName
import com.ss.android.framework.module.EventModuleHelper
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.net.toUri
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.card.link.LinkPreviewBigImageView
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.uilib.link.LinkPreviewCardView
import com.bytedance.i18n.android.bitrate.select.BitrateSelector
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppData
import com.ss.android.buzz.BuzzVideo
import com.ss.android.network.utils.NetworkUtils
import com.bytedance.i18n.android.bitrate.model.BitRateFullInfo
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.ss.android.application.article.video.bitrate.BitrateInfo
import com.ss.android.application.article.video.bitrate.BitrateListProvider
import com.ss.android.buzz.buzzPreloadKey
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.immersive.base.BuzzArticleVideoMediaView
import com.ss.android.buzz.immersive.base.PlayParamsNotFoundException
import com.ss.android.buzz.immersive.base.PlaySource
import com.ss.android.buzz.immersive.base.PlayUrlExpireException
import com.ss.android.buzz.mediaconfig.provider.MediaConfigProvider
import com.ss.android.videopreload.PreloadTaskManager
import com.ss.android.videopreload.model.PreloadItem
import com.toutiao.proxyserver.VideoProxyServer

/**
 * Looks up go_detail_bundle and copies its entries into the route only when the value is a Bundle.
 * A missing key or a value of another type adds nothing.
 */
private fun Map<String, Any?>.applyBundleExtras(routeBuilder: RouteBuilder) {
    (safeGet("go_detail_bundle") as? Bundle)?.let {
        routeBuilder.withParams(it)
    }
}

/**
 * Shares the detail route and step order of the other openers; ids come from the feed card.
 */
fun FeedCard?.openDetailFromFeedItem(
    context: Context,
    helper: EventParamHelper,
    routeMap: Map<String, Any?>?,
    builder: RouteBuilder.() -> Unit = {}
) {
    this?.let {
        SmartRouter.buildRoute(context, "//topbuzz/buzz/detail")
            .withParam("group_id", it.groupId)
            .withParam("item_id", it.itemId)
            .withParam("come_from", helper.getString("article_come_from"))
            .withEventParams(helper)
            .apply(builder)
            .apply {
                routeMap?.applyBundleExtras(this)
            }.open()
    }
}

/**
 * Unlike the other openers, the builder has no default here, so callers must pass one.
 */
fun BuzzActionModel?.openDetailFromInteractionBar(
    context: Context,
    helper: EventParamHelper,
    routeMap: Map<String, Any?>?,
    builder: RouteBuilder.() -> Unit
) {
    this?.let { model ->
        SmartRouter.buildRoute(context, "//topbuzz/buzz/detail")
            .withParam("group_id", model.groupId)
            .withParam("item_id", model.itemId)
            .withParam("come_from", helper.getString("article_come_from"))
            .withEventParams(helper)
            .apply(builder)
            .apply {
                routeMap?.applyBundleExtras(this)
            }.open()
    }
}

fun MediaCoverItem?.openDetailFromMediaCover(
    ctx: Context,
    helper: EventParamHelper,
    routeMap: Map<String, Any?>?,
    builder: RouteBuilder.() -> Unit = {}
        ) {
    this?.let {
        // Media cover items carry no item id, so group_id is filled from mediaId and item_id from
        // the timestamp.
        SmartRouter.buildRoute(ctx, "//topbuzz/buzz/detail")
            .withParam("group_id", it.mediaId)
            .withParam("item_id", it.timestamp)
            .withParam("come_from", helper.getString("article_come_from"))
            .withEventParams(helper)
            .apply(builder)
            .apply {
                routeMap?.applyBundleExtras(this)
            }.open()
    }
}

fun MediaCoverInfo?.openDetailFromMediaItem(
    ctx: Context,
    helper: EventParamHelper,
    routeMap: Map<String, Any?>?,
    builder: RouteBuilder.() -> Unit
        ) {
    this?.let {
        // Uses postId as the group id, with the timestamp again standing in for item_id.
        SmartRouter.buildRoute(ctx, "//topbuzz/buzz/detail")
            .withParam("group_id", it.postId)
            .withParam("item_id", it.timestamp)
            .withParam("come_from", helper.getString("article_come_from"))
            .withEventParams(helper)
            .apply(builder)
            .apply {
                routeMap?.applyBundleExtras(this)
            }.open()
    }
}

internal fun MediaCoverItem.navigateToImmersiveVideo(
    ctx: Context,
    oneVideo: Boolean,
    helper: EventParamHelper,
    builder: RouteBuilder.() -> Unit
) {
    // The media viewer is used only for a single video with the viewer enabled; every other case
    // goes to an immersive video feed.
    if (oneVideo && ImmersiveConfig.isMediaViewerEnabled()) {
        // The single article is stored in ArticleCache under a fresh random id, and that id is
        // passed as extra_batch_cache_id so the viewer can read the model back.
        val batchCacheId = ArticleCache.generateRandomId()
        LongSparseArray<ArticleModel>().apply {
            put(mediaId, item)
        }.let {
            ArticleCache.putHolder(batchCacheId, it)
        }

        openUrl("//buzz/mediaviewer", ctx) {
            putLong("extra_data", mediaId)
            // Built with a string template, so a null item or user yields the literal text "null"
            // rather than an absent value.
            putString("user_id", "${item?.user?.userId}")

            putString("extra_batch_cache_id", batchCacheId)

            putBoolean("extra_only_one_video", true)
            putString("album_fetcher_name", AlbumDataFetcherName.FETCHER_ONE_VIDEO.name)
            StatisticBundleHelper.putEventParams(this, helper)
        }
    } else {
        // Vertical is forced when the event module is enabled and the stored direct-vertical flag
        // is set. Otherwise the video's own immersiveType is used, with "horizontal" when it is
        // missing.
        val immersiveType =
            if (EventModuleHelper.inst().isEnabled() && BuzzSPModel.immersiveVideoDirectVertical.value) {
                "vertical"
            } else {
                item?.video?.immersiveType ?: "horizontal"
            }
        var immersiveEnable = item?.video?.immersiveEnable == 1
        // A single video never gets the immersive feed, which in turn always sends it to the
        // vertical route below.
        if (oneVideo) {
            immersiveEnable = false
        }
        // Stored in the helper before the route is built, so withEventParams carries it along with
        // the explicit parameter.
        helper.put("immersive_enable", if (immersiveEnable) 1 else 0)

        // For example, enabled with "horizontal" opens //buzz/videofeed. Enabled with "vertical",
        // or disabled with any type, opens //buzz/videofeed_vertical.
        val url = when {
            immersiveEnable && "horizontal" == immersiveType -> "//buzz/videofeed"
            else -> "//buzz/videofeed_vertical"
        }

        SmartRouter.buildRoute(ctx, url)
            .withParam("group_id", mediaId)
            .withParam("item_id", timestamp)
            .withParam("video_immersive_direct", immersiveType)
            .withParam("immersive_enable", immersiveEnable)
            .withParam("come_from", helper.getString("article_come_from"))
            .withEventParams(helper)
            .apply(builder)
            .open()
    }
}

/**
 * Returns null when no bitrate is picked or when the picked bitrate lacks a fileHash or url. The
 * preload starts at offset 0 and covers the bitrate's preloadSize.
 */
fun BuzzVideo.generateVideoPreloadItem(): PreloadItem? {
    val result = BitrateSelector.pickBitrate(buildBitrateProvider())
    val selectedBitrate = result.bitrate

    return selectedBitrate?.let {
        it.fileHash?.let { fileHash ->
            it.url?.let { url ->
                PreloadItem(
                    fileHash,
                    url,
                    0L,
                    it.preloadSize,
                    videoId = videoKey
                ).apply {
                    bufferSize = result.networkSpeed
                    loadedBytes = result.bitrateSelectedTimeStamp
                }
            }
        }
    }
}

fun LinkPreviewCardView.setDataWithNavigationFun(
    placeHolder: Drawable,
    url: String = "",
    description: String = "",
    listener: LinkPreviewCardView.Listener? = null,
    thumb: BzImage?,
    eventParamHelper: EventParamHelper,
    onClick: ((String) -> Unit)? = null
) {
    bind(
        url,
        description,
        listener
    ) {
        // Without a thumbnail, only the image aspect ratio is set. With one, the image loads over
        // the given placeholder.
        if (thumb == null) {
            setImageAspectRatio()
        } else {
            AppImageLoader.loadImage(it.placeholder(placeHolder), thumb)
        }
    }

    setOnClickListener {
        // The caller's callback sees the raw url and runs before navigation starts.
        onClick?.invoke(url)

        // Round-trips the url through Uri without adding any parameters.
        val finalUri = url.toUri().buildUpon().toString()

        openUrl(finalUri, context) {
            StatisticBundleHelper.putEventParams(this, eventParamHelper)
        }
    }
}

fun LinkPreviewBigImageView.setDataWithNavigationFun(
    placeHolder: Drawable,
    url: String,
    description: String,
    thumb: BzImage,
    eventParamHelper: EventParamHelper,
    onClick: ((String) -> Unit)?
) {
    bind(placeHolder, url, description, thumb)

    setOnClickListener {
        onClick?.invoke(url)

        var finalUri = url
        val uri = Uri.parse(finalUri)
        // handle cricket sticker url
        val isStickerPage = uri.path == "/h5/feoffline/cricket/static/html/sticker"
        // Card context is appended only when append_card_context is "1" or the path is the sticker
        // page. Each missing helper value is appended as an empty string, so all three keys are
        // always present in that case.
        if (uri.getQueryParameter("append_card_context") == "1" || isStickerPage) {
            finalUri = uri.buildUpon()
                .appendQueryParameter("impr_id", eventParamHelper.getString("impr_id") ?: "")
                .appendQueryParameter("group_id", eventParamHelper.getString("group_id") ?: "")
                .appendQueryParameter("category_name", eventParamHelper.getString("category_name") ?: "")
                .toString()
        }

        openUrl(finalUri, context) {
            StatisticBundleHelper.putEventParams(this, eventParamHelper)
        }
    }
}

fun ArticleModel.extractBuzzActionModelFromArticleInfoBabe(model: ArticleInfo): BuzzActionModel {  // update Article and toInteractionBarModel
    // The time-ago value is computed from the receiver before its counts are overwritten. It needs
    // an unknown status and an article owned by the current user, and it feeds useWaterMarkConfig.
    val showTimeAgo = StatusCheck.isUnknownStatus(articleStatus) && ArticleUtils.isOwnArticle(this)
    userBury = model.userBury
    buryNum = model.buryNum
    userDig = model.userDig
    digNum = model.digNum
    commentNum = model.commentNum
    shareNum = model.shareNum
    userRepin = model.userRepin
    repostCount = model.repostCount
    actionControl = model.actionControl
    // Counts and flags come from the ArticleInfo; the updated receiver rides along as
    // cacheArticle.
    return BuzzActionModel(
        model.groupId,
        model.itemId,
        model.digNum,
        model.buryNum,
        model.commentNum,
        model.shareNum,
        repostNum = model.repostCount,
        userDig = model.userDig == 1,
        userBury = model.userBury == 1,
        userFavorite = model.userRepin == 1,
        userAction = model.actionControl,
        useWaterMarkConfig = showTimeAgo,
        cacheArticle = this
    )
}

/**
 * Bitrates are exposed through VideoBitrateSource wrapping this video, and both the selector-based
 * helpers here use it.
 */
fun BuzzVideo.buildBitrateProvider(): BitrateListProvider =
    BuzzArticleVideoMediaView.VideoBitrateSource(this)

@Throws(
    exceptionClasses = [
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
    // Uses the same key format as getPlayItem, so both read the same play-params cache entries.
    val cacheKey = videoKey + extraKey
    var playUrl: String? = try {
        // A blank bitrate url falls back to the cached play params. Any exception during the
        // lookup is rethrown as PlayParamsNotFoundException with its message.
        if (bitRate.url.isNullOrBlank()) {
            ServiceFactory.getService(VideoFacadeService::class.java).playParamsCache.getPlayParams(cacheKey)?.url
        } else {
            bitRate.url
        }
    } catch (e: Exception) {
        throw PlayParamsNotFoundException(e.message)
    }
    // An expired url is rejected only when the bitrate was not picked by the user and the video
    // was not just posted. The expiry event is sent before throwing.
    if (bitRate.isUrlExpired && isSelectedByUser.not() && this.isJustPost.not()) {
        send(BuzzEvents.RdVideoUrlExpire(groupId, playUrl, "play"))
        throw PlayUrlExpireException()
    }
    // The flags are checked in order: isEnded keys by fileHash, matching how getPlayItem recovers
    // the bitrate from a preload key. isLandscape keys by buzzPreloadKey, and otherwise the key is
    // videoKey.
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
    // The url is wrapped by the local video proxy under playKey only when isPreloaded is off and
    // isPreloadEnable allows it for the current network.
    if (!ServiceFactory.getService(PlayerSettings::class.java).isPreloaded && this.isPreloadEnable()) {
        playUrl = VideoProxyServer.getInstance().getProxyUrl(false, false, playKey, arrayOf(playUrl))
    }
    // A null url here comes from either a cache miss or the proxy step. Both report an empty-url
    // event before throwing.
    if (playUrl == null) {
        send(BuzzEvents.RdVideoUrlEmpty(groupId))
        throw PlayParamsNotFoundException()
    }
    return PlaySource(playUrl, playKey)
}

fun BitrateInfo.enableHardwareDecode(): Boolean {
    val config = ServiceFactory.getService(MediaConfigProvider::class.java).getConfig()
    // A missing config or decode-type block makes both checks false, so software decoding is
    // chosen.
    val h265Hardware = isH265Codec(codecType) && config?.videoDecodeType?.h265HardwareDecode == 1
    val h264Hardware = codecType == "h264" && config?.videoDecodeType?.h264HardwareDecode == 1

    return h265Hardware || h264Hardware
}

/**
 * Three codec names count as H.265; any other string, including different letter case, does not.
 */
private fun isH265Codec(codec: String): Boolean =
    codec == "h265" || codec == "h265_hvc1" || codec == "bytevc1"

fun BuzzVideo.isPreloadEnable(): Boolean {
    val context = GlobalState.context
    val networkType = NetworkUtils.getNetworkType(context)
    return when {
        // A debug build with forced preload skips the network checks. Otherwise, only Wi-Fi and 4G
        // can enable preloading, and any other network type gives false.
        GlobalState.isDebug && ServiceFactory.getService(LegacyTopicSettings::class.java).isPreloadForced() -> true
        // Immersive videos read their own switches. For example, immersiveEnable 1 on 4G returns
        // true when the 4G immersive switch is on, even if the plain 4G switch is off.
        this.immersiveEnable == 1 -> {
            (networkType == NetworkUtils.NetworkType.WIFI &&
                AppData.inst().isImmersiveVideoCacheSwitch) ||
                (networkType == NetworkUtils.NetworkType.MOBILE_4G &&
                    AppData.inst().is4gImmersiveVideoCacheSwitch)
        }
        else -> {
            (networkType == NetworkUtils.NetworkType.WIFI &&
                AppData.inst().isVideoCacheSwitch) ||
                (networkType == NetworkUtils.NetworkType.MOBILE_4G &&
                    AppData.inst().is4gVideoCacheSwitch)
        }
    }
}

/**
 * Returns null, not false, when the selector picks no bitrate.
 */
fun BuzzVideo.isUrlExpire() = BitrateSelector.pickBitrate(this.buildBitrateProvider()).bitrate?.isUrlExpired
fun BuzzVideo.getPlayItem(extraKey: String = ""): BitRateFullInfo? {
    var bitrate: BitrateInfo? = null
    val bitrateProvider = buildBitrateProvider()
    // extraKey separates cache entries for the same video; the default empty string uses the bare
    // videoKey.
    val cacheKey = videoKey + extraKey

    try {
        val bufferSize: Long
        val loadedBytes: Long
        // With isEnded, the bitrate is recovered by matching the preload item's key against
        // each fileHash. No preload item or no match falls through to a fresh pick. Buffer and
        // loaded sizes then default to 0.
        if (ServiceFactory.getService(PlayerSettings::class.java).isEnded) {
            val preloadItem = PreloadTaskManager.getPreloadItem(cacheKey)
            bufferSize = preloadItem?.bufferSize ?: 0L
            loadedBytes = preloadItem?.loadedBytes ?: 0L

            val fileHash = preloadItem?.key
            bitrate =
                bitrateProvider.bitrates?.find { it.fileHash == fileHash }
        } else {
            // Outside the ended mode, bitrate and sizes come from the play-params cache. A cache
            // miss leaves the bitrate null and both sizes at 0.
            val params = ServiceFactory.getService(VideoFacadeService::class.java).playParamsCache.getPlayParams(cacheKey)
            bufferSize = params?.bufferSize ?: 0L
            loadedBytes = params?.loadedBytes ?: 0L
            bitrate = params?.bitrate
        }

        // selected marks a bitrate that came from cache instead of a fresh pick
        return (bitrate?.let {
            BitRateFullInfo(it, bufferSize, loadedBytes)
        } ?: BitrateSelector.pickBitrate(bitrateProvider))?.apply {
            selected = bitrate != null
        }
    } catch (e: Exception) {
        throw PlayParamsNotFoundException(e.message)
    }
}

internal fun ArticleModel.applyCommentUpdate(event: BuzzEvent.CommentUpdateEvent): ArticleModel {
    // A null comment list, or no comment whose id matches, leaves the model unchanged. The same
    // instance is returned on every path.
    topComments?.let { comments ->
        comments.find { event.commentId == it.id }?.let {
            it.diggCount = event.diggCount
            // Stored as 1 or 0 to match the integer flags used elsewhere on the model.
            it.userDigg = if (event.isDigged) 1 else 0
        }
        return this
    } ?: return this
}

internal fun ArticleModel.applyToggleEvent(event: BuzzEvent.ToggleEvent): ArticleModel {
    // The checked state maps onto userRepin, the favourite flag that toArticleInfo reads as
    // favoured.
    userRepin = if (event.isChecked) 1 else 0
    return this
}

internal fun ArticleModel.applyFlagEvent(event: BuzzEvent.FlagEvent): ArticleModel {
    repostCount = event.repostCount
    return this
}

internal fun ArticleModel.applyShareEvent(share: BuzzEvent.ShareEvent): ArticleModel {
    shareNum = share.shareCount
    return this
}

/**
 * Accepts any event subtype and copies its commentCount as the new total.
 */
internal fun ArticleModel.applyCommentEvent(comment: BuzzEvent.BuzzEventSubtype): ArticleModel {
    commentNum = comment.commentCount
    return this
}

/**
 * Both flags and both counts are overwritten together, so liking clears a dislike flag when the
 * event reports it unset.
 */
internal fun ArticleModel.applyStateEvent(event: BuzzEvent.DoubleClickLikeAnimEvent): ArticleModel {
    userDig = if (event.isLiked()) 1 else 0
    userBury = if (event.isDisliked) 1 else 0
    buryNum = event.buryCount
    digNum = event.diggCount
    return this
}
