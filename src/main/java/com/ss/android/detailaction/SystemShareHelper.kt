package com.ss.android.detailaction

import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.article.share.refactor.ShareActionMapper
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzTagMarker
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.coremodel.SpipeItem
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.share.ShareContent
import id.co.quavinia.R

/**
 * Shares through the system share sheet: the first commit's share panel (BuzzShareHandler and its
 * share-channel chain) is not in the build.
 */
@ServiceBinding(DetailActionHelper::class)
class SystemShareHelper : DetailActionHelper {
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
     * The system share sheet with the article's title and share url (the first commit's panel,
     * BuzzShareHandler, is not in the build); an item with nothing to share opens nothing.
     */
    override fun showSharePanel(
        activity: Activity,
        item: BuzzTagMarker,
        shareContent: ShareContent?,
        position: DetailActionParams,
        eventParamHelper: EventParamHelper,
        invalidStatus: Boolean
    ) {
        val send = articleIntent(item) ?: return
        activity.startActivity(Intent.createChooser(send, null))
    }

    /**
     * The same share sent straight to the action's app; an action of no single app (system,
     * e-mail, message) or an unknown one opens the share sheet.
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
        val platform = ShareActionMapper.toAction(action)?.let { ShareActionMapper.toSharePlatform(it) }
        activity.startActivity(if (platform != null) send.setPackage(platform) else Intent.createChooser(send, null))
    }

    /**
     * The article's share sheet, as showSharePanel; the bar's position stands in for a missing
     * share page position. The sheet sends text only, so no watermark is drawn.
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
        showSharePanel(activity, article, shareContent, params ?: DetailActionParams(position), eventParamHelper, false)
    }

    override fun onAction(action: Int, item: SpipeItem) {
        AppSettingsManager.getInstance().onItemAction(action, item.mItemId, item)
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
