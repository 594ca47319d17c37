/*
 * Holds small helpers for feed cards. Style checks delegate to the card models, and profile
 * navigation prefers a deep link. Other helpers copy server interaction info onto an ArticleModel,
 * turn feed cells into video preload items, and send to a feed event channel only while it is
 * open. The navigation helpers are extensions on nullable receivers and do nothing when the
 * receiver is null. Otherwise they build a route, attach event parameters, run the caller's
 * builder and then merge any "go_detail_bundle" from the route map.
 */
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

/**
 * Accepts the regular video style and the sticker video style from VideoCardModel, plus the raw
 * style value 68, which is compared directly instead of going through the model.
 */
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
        // The deep link is used only when it is non-empty and a context is given. Otherwise the
        // profile service opens by userId. The caller's builder is applied only on the service
        // path, because the deep-link path passes just the event params.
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

/**
 * Exact, case-sensitive comparison, so any other spelling of the class counts as not a video.
 */
fun ArticleModel.isVideo(): Boolean = articleClass == "Video"

/**
 * Each user flag becomes true only when its stored value is exactly 1. For example, userDig 0 or 2
 * gives false. Time-ago display needs both an unknown article status and
 * ArticleUtils.canShowTimeAgo.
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
 * Mutates the receiver in place and returns the same instance so calls can be chained. Comment and
 * share counts are left untouched.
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
 * Cells that are not FeedItemCard, or whose preloadModel is not a PreloadItem, are dropped, and
 * the remaining items keep the input order.
 */
fun List<JigsawCellModel>.generateVideoPreloadItemList(): List<PreloadItem> =
    mapNotNull { (it as? FeedItemCard)?.preloadModel as? PreloadItem }

fun SendChannel<FeedEvent>.safeOffer(event: FeedEvent) {
    // offer on a closed channel throws, so the closed check keeps late events from crashing
    // callers. When the buffer is full, offer returns false and the event is silently dropped.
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
        // Steps run in order: ids and come_from, then event params, then the caller's builder, and
        // last the bundle extras from the route map.
        SmartRouter.buildRoute(context, "//topbuzz/buzz/detail")
            .withParam("group_id", it.groupId)
            .withParam("item_id", it.itemId)
            .withParam("come_from", helper.get("article_come_from"))
            .withEventParams(helper)
            .apply(builder)
            .apply {
                // A null route map, or one without a Bundle under go_detail_bundle, adds nothing.
                routeMap?.applyBundleExtras(this)
            }.open()
    }
}

