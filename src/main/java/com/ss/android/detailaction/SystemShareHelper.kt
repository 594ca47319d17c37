package com.ss.android.detailaction

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.business.topic.general.service.share.TopicShareContext
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.service.loadFirst
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.action.ArticleActionHandler
import com.ss.android.application.article.detail.DetailActionHost
import com.ss.android.application.article.share.ShareDialog
import com.ss.android.application.article.share.ShareHelper
import com.ss.android.application.article.share.action.ShareActionProvider
import com.ss.android.application.article.share.refactor.ShareActionMapper
import com.ss.android.application.article.share.refactor.article.ArticleShareContext
import com.ss.android.application.article.share.refactor.article.ArticleShareItem
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.article.share.refactor.info.ShareLinkContent
import com.ss.android.application.article.share.refactor.strategy.PollenShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ShareStrategyFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzTagMarker
import com.ss.android.buzz.ShareSwitches
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.share.settings.BuzzShareModel
import com.ss.android.buzz.toArticle
import com.ss.android.buzz.uggather.ug.action.MoreActionDialogHost
import com.ss.android.coremodel.SpipeItem
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.share.ShareContent
import com.ss.android.uilib.base.ContextHelper
import com.ss.i18n.share.manager.QuickSendTaskManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import id.co.quavinia.R

/**
 * Shares an article through the first commit's share panel (ShareHelper), a profile through the
 * system share sheet: BuzzShareHandler and its share-channel chain are not in the build.
 */
@ServiceBinding(DetailActionHelper::class)
class SystemShareHelper : DetailActionHelper {
    companion object {
        // ShareHelper's panel type of an article share
        private const val ARTICLE_SHARE_PANEL = 3
    }

    /**
     * Sends "<name>'s profile" and the share url; a profile without a share url has nothing to share.
     */
    override fun shareProfile(
        activity: Activity,
        buzzProfile: BuzzProfile,
        extra: String?,
        position: DetailActionParams,
        eventParamHelper: EventParamHelper?
    ) {
        val url = extra?.takeIf { it.isNotEmpty() } ?: buzzProfile.shareUrl ?: return
        val title = activity.getString(R.string.ac4, buzzProfile.name ?: "")
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, "$title $url")
        activity.startActivity(Intent.createChooser(send, title))
    }

    /**
     * The first commit's share panel (ShareHelper's article share panel): the reposts while a
     * repost is allowed, the share channels and the system share sheet, the more-action dialog; an
     * item that is no article opens nothing.
     */
    override fun showSharePanel(
        activity: Activity,
        item: BuzzTagMarker,
        shareContent: ShareContent?,
        position: DetailActionParams,
        eventParamHelper: EventParamHelper,
        invalidStatus: Boolean
    ) {
        val article = item as? ArticleModel ?: return
        openPanel(activity, article, shareContent, position, eventParamHelper, BuzzActionBarPosition.FEED_CARD_ACTION_BAR)
    }

    /**
     * The same share sent straight to the action's app; Facebook, Messenger, Facebook story and
     * e-mail go through the share SDK's tasks (ArticleShareContext); an action of no single app
     * (system, message) or an unknown one opens the share sheet.
     */
    override fun shareWithAction(
        activity: Activity,
        item: BuzzTagMarker,
        shareContent: ShareContent?,
        action: Int,
        position: DetailActionParams,
        eventParamHelper: EventParamHelper,
        invalidStatus: Boolean
    ) {
        val send = articleIntent(item) ?: return
        val shareAction = ShareActionMapper.toAction(action)
        if (shareAction != null && PollenShareStrategy.takes(shareAction)) {
            val context = ArticleShareContext(activity, ArticleShareItem(item as ArticleModel), eventParamHelper, position, shareAction, null, null)
            CoroutineScope(ContextHelper.from(activity) + ThreadPools.getDispatcher()).launch { context.createStrategy().execute() }
            return
        }
        val platform = shareAction?.let { ShareActionMapper.toSharePlatform(it) }
        if (platform != null) {
            try {
                activity.startActivity(Intent(send).setPackage(platform))
                return
            } catch (e: ActivityNotFoundException) {
                // the channel's app is not installed: the share sheet below
            }
        }
        activity.startActivity(Intent.createChooser(send, null))
    }

    /**
     * The article's share panel, as showSharePanel; the bar's position stands in for a missing
     * share page position. The shares send text only, so no watermark is drawn.
     */
    override fun share(
        activity: Activity,
        article: ArticleModel,
        shareContent: ShareContent?,
        params: DetailActionParams?,
        position: String,
        eventParamHelper: EventParamHelper,
        useWaterMark: Boolean
    ) {
        val barPosition = BuzzActionBarPosition.values().firstOrNull { it.position == position } ?: BuzzActionBarPosition.FEED_CARD_ACTION_BAR
        openPanel(activity, article, shareContent, params ?: DetailActionParams(position), eventParamHelper, barPosition)
    }

    /**
     * A topic share through the system share sheet: the title and the text, the extra appended to
     * the text's query; the listeners registered with the share register are told how it goes.
     */
    override fun share(
        activity: Activity,
        shareContent: ShareContent,
        topicId: Long,
        tabId: Long,
        isGif: Boolean,
        params: DetailActionParams,
        shareSwitches: ShareSwitches,
        eventHelper: EventParamHelper?,
        addWaterMark: Boolean,
        shareModel: BuzzShareModel
    ) {
        val text = shareContent.text.orEmpty()
        val extra = shareContent.extra
        val link = if (text.isEmpty() || extra.isNullOrEmpty()) text else text + (if ('?' in text) "&" else "?") + extra
        val extraParams = LinkedHashMap<String, Any>()
        eventHelper?.toMap(true)?.forEach { (key, value) -> if (value != null) extraParams[key] = value }
        extraParams["position"] = params.value
        extraParams["group_id"] = topicId
        extraParams["source_type"] = shareContent.shareSourceType
        val shareItems = QuickSendTaskManager.registeredItems()
        CoroutineScope(ContextHelper.from(activity) + ThreadPools.getDispatcher()).launch {
            ShareStrategyFactory::class.java.loadFirst().buildStrategy(
                ShareLinkContent(shareContent.title.orEmpty(), "", link), extraParams, TopicShareContext(shareModel), activity, null, shareItems
            ).execute()
        }
    }

    override fun onAction(action: Int, item: SpipeItem) {
        AppSettingsManager.getInstance().onItemAction(action, item.mItemId, item)
    }

    /**
     * A panel's reposts go to the action bar at barPosition (the feed card's where none is named).
     */
    private fun openPanel(
        activity: Activity,
        article: ArticleModel,
        shareContent: ShareContent?,
        position: DetailActionParams,
        eventParamHelper: EventParamHelper,
        barPosition: BuzzActionBarPosition
    ) {
        val legacy = article.toArticle(activity, null, false).also {
            it.shareModel = ArticleShareItem(article)
            it.shareType = ShareType.ARTICLE
        }
        val host = SharePanelHost(activity, article, legacy, shareContent, eventParamHelper, barPosition)
        ShareHelper.showShareDialog(activity, legacy, host, position, eventParamHelper, ARTICLE_SHARE_PANEL).show()
    }

    /**
     * Carries out a panel item: a repost (38, 52) for the action bar at barPosition, 19 the more-action
     * dialog, any other code a share to that channel through the bound ShareActionProvider; a
     * channel share its handlers do not take (a post that is no image article) is sent by
     * shareWithAction.
     */
    private class SharePanelHost(
        private val activity: Activity,
        private val article: ArticleModel,
        private val legacy: Article,
        private val shareContent: ShareContent?,
        private val eventParamHelper: EventParamHelper,
        private val barPosition: BuzzActionBarPosition
    ) : DetailActionHost {
        override fun onActionClick(dialog: ShareDialog, view: View, item: ActionItem) {
            val action = item.action ?: return
            dialog.dismiss()
            when (action.actionType) {
                38, 52 -> ArticleActionHandler.postRepost(
                    action.actionType == 38, article, dialog.pagePosition, barPosition
                )
                19 -> (activity as? FragmentActivity)?.let {
                    ServiceFactory.getService(MoreActionDialogHost::class.java).showMoreActionDialog(
                        article, it, eventParamHelper, dialog.pagePosition, barPosition
                    )
                }
                else -> {
                    val handled = ServiceFactory.getService(ShareActionProvider::class.java)
                        .createShareAction(eventParamHelper, activity, legacy, shareContent)
                        .performShare(action.actionType, dialog.pagePosition, action)
                    if (!handled && ShareActionMapper.toAction(action.actionType) != null) {
                        ServiceFactory.getService(DetailActionHelper::class.java).shareWithAction(
                            activity, article, shareContent, action.actionType, dialog.pagePosition, eventParamHelper, false
                        )
                    }
                }
            }
        }
    }

    private fun articleIntent(item: BuzzTagMarker): Intent? {
        val article = item as? ArticleModel ?: return null
        val text = listOf(article.title, article.shareUrl).filter { it.isNotEmpty() }.joinToString(" ")
        if (text.isEmpty()) {
            return null
        }
        return Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, article.title)
            .putExtra(Intent.EXTRA_TEXT, text)
    }
}
