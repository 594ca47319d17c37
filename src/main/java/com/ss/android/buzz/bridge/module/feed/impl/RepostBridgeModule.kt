/*
 * Answers the page's repost call. It parses the article the page passes; with a FragmentActivity
 * host it fills the event params, builds a repost bundle quoting the root article and opens the
 * repost page in a coroutine. Without such a host the bridge gets an error result. Otherwise it
 * gets a success result right after the launch, without waiting for the page to open.
 */
package com.ss.android.buzz.bridge.module.feed.impl

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.router.api.UgcRouter
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.bridge.module.feed.FeedRepostBridge
import com.ss.android.buzz.bridge.utils.BridgeEventUtils
import com.ss.android.buzz.bridge.utils.BridgeRouteUtils
import com.ss.android.framework.statistic.EventParamHelper
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * "feed.repost": opens the repost page for the page's article, quoting its root article (the
 * article itself unless it is a repost).
 */
class RepostBridgeModule(private val eventParamHelper: EventParamHelper) : FeedRepostBridge() {
    override fun repostBridge(bridgeContext: BridgeContext, article: String?) {
        BridgeRouteUtils.parseArticle(bridgeContext, article) { activity, model ->
            val host = activity as? FragmentActivity
            // Any host that is not a FragmentActivity ends the call with an error, and nothing
            // opens.
            if (host == null) {
                bridgeContext.callback(BridgeResult.createErrorResult("activity is NULL!"))
                return@parseArticle
            }
            BridgeEventUtils.fillEventParams(eventParamHelper, model, activity)
            // The quoted article is the one being reposted: for a repost of X the root is X, and
            // for an original article the root is the article itself.
            val root = model.repostArticle ?: model
            val extraData = JSONObject().apply {
                put("root_gid", root.groupId)
                // The article class is lowercased using the device's default locale.
                put("root_article_class", root.articleClass.lowercase(Locale.getDefault()))
                put("repost_level", model.repostLevel)
                put("group_id", model.groupId)
                put("item_id", model.itemId)
                put("impr_id", model.imprId)
                put("media_id", model.mediaId)
            }
            // The repost's own text, spans and images start empty, for the user to fill on the
            // repost page. The quoted text, spans, style and share or save switches come from the
            // root. The root's cover is its first image, or else its video's cover.
            val bundle = UgcRepostBundle(
                rootGroupId = root.groupId,
                repostGroupId = model.groupId,
                content = "",
                contentRichSpanItems = emptyList(),
                rootContent = root.title,
                rootContentRichSpanItems = root.richSpan?.items.orEmpty(),
                rootCoverUrl = root.imageList?.firstOrNull() ?: root.video?.coverImage,
                images = emptyList(),
                source = "h5",
                eventExtraData = extraData.toString(),
                logPb = "",
                canSetRepostContent = 1,
                rootListStyle = root.listStyle,
                rootUserName = root.user?.name ?: "",
                // The build's article switches carry no publish or edit switch: both stay allowed.
                canPublish = true,
                canEdit = true,
                rootItemId = root.itemId,
                rootAggrType = root.aggrType,
                allowShare = root.actionControl.enableShare,
                allowSave = root.actionControl.enableSave
            )
            // Launched on GlobalScope, so the open is not tied to this page's lifecycle and runs
            // after the bridge has already been answered.
            GlobalScope.launch {
                ServiceFactory.getService(UgcRouter::class.java).openRepost(
                    host,
                    UgcTraceParams(ugcType = UgcType.REPOST, position = "h5"),
                    bundle,
                    eventParamHelper,
                    UgcRouterParams()
                )
            }
            // Sent right after the launch, so success means the open was started, not that the
            // repost page appeared.
            bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
        }
    }
}
