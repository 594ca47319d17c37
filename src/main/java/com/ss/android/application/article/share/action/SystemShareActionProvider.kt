package com.ss.android.application.article.share.action

import android.app.Activity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.refactor.article.ArticleShareItem
import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.share.ShareContent

/**
 * Share actions over the build's DetailActionHelper (the system share sheet, or the channel's app):
 * the first commit's ArticleShareAction and its channel chain are not in the build.
 */
@ServiceBinding(ShareActionProvider::class)
class SystemShareActionProvider : ShareActionProvider {
    override fun createShareAction(eventParamHelper: EventParamHelper, activity: Activity, article: Article?, shareContent: ShareContent?): ShareAction =
        SystemShareAction(eventParamHelper, activity, article, shareContent)
}

/**
 * Shares the article's ArticleShareItem to the channel; an article without one shares nothing.
 */
class SystemShareAction(
    private val eventParamHelper: EventParamHelper,
    private val activity: Activity,
    private var article: Article?,
    private val shareContent: ShareContent?
) : ShareAction() {
    // kept as the first commit's share actions keep it; no share reads it
    private var enabled = true

    override fun setArticle(article: Article?) {
        this.article = article
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun performShare(channelId: Int, pagePosition: DetailActionParams, callback: DetailActionCallback?): Boolean {
        if (!isShareable(channelId)) return false
        val item = article?.shareModel as? ArticleShareItem ?: return false
        source?.let { eventParamHelper.put("log_extra", it) }
        ServiceFactory.getService(DetailActionHelper::class.java)
            .shareWithAction(activity, item.article, shareContent, channelId, pagePosition, eventParamHelper, false)
        return true
    }
}
