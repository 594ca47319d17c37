package com.ss.android.application.article.share.refactor.article

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.service.loadFirst
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareActionMapper
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.info.ShareApkContent
import com.ss.android.application.article.share.refactor.info.ShareLinkContent
import com.ss.android.application.article.share.refactor.listener.ShareTrackingListener
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.PollenShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ShareStrategyFactory
import com.ss.android.application.article.share.video.ShareChannelInfo
import com.ss.android.buzz.ArticleModel
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.i18n.share.manager.QuickSendTaskManager
import com.ss.i18n.share.service.ShareItem

/**
 * One share of an article to the app of action, from pagePosition; apkContent is an install
 * package sent instead (null: none), channelInfo the panel's channel (null: not from the panel).
 */
class ArticleShareContext(
    val context: Context,
    val shareItem: ArticleShareItem,
    val eventParamHelper: EventParamHelper,
    val pagePosition: DetailActionParams,
    val action: BuzzShareAction,
    val apkContent: ShareApkContent?,
    val channelInfo: ShareChannelInfo?
) : ShareContext {
    val article: ArticleModel
        get() = shareItem.article

    /**
     * Told how the share goes: the article's share callback, the share tracking and the app-wide
     * share listeners.
     */
    private val shareItems = listOf<ShareItem>(ArticleShareCallback(this), ShareTrackingListener) + QuickSendTaskManager.registeredItems()

    /**
     * The article's title and share link (its install package, when there is one), sent to the
     * action's app, or through the system share sheet for an action of no single app; an article
     * whose sharing is off, or with nothing to send, fails.
     */
    fun createStrategy(): IShareStrategy {
        val factory = ShareStrategyFactory::class.java.loadFirst()
        val model = article
        val extraParams = mapOf<String, Any>(
            "platform" to (channelInfo?.getChannelType() ?: action.platformName),
            "position" to pagePosition.value,
            "group_id" to model.groupId
        )
        if (!shareItem.enableShare() || (model.title.isEmpty() && model.shareUrl.isEmpty())) {
            return factory.buildErrorStrategy(
                extraParams, IllegalStateException("nothing to share: ${model.groupId}"), IShareStrategy.Type.FAIL, this, context, shareItems
            )
        }
        val platform = ShareActionMapper.toSharePlatform(action)
        apkContent?.let { return factory.buildStrategy(it, extraParams, this, context, platform, shareItems) }
        val pollen = PollenShareStrategy.modelOf(action, model.title, model.shareUrl)
        if (pollen != null && context is Activity) {
            return PollenShareStrategy(context, pollen, extraParams, this, shareItems)
        }
        return factory.buildStrategy(ShareLinkContent(model.title, "", model.shareUrl), extraParams, this, context, platform, shareItems)
    }
}
