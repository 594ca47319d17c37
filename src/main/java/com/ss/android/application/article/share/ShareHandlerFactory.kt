/*
 * Supplies the ShareActionProvider service by wrapping its arguments in a new ArticleShareAction
 * on each call.
 */
package com.ss.android.application.article.share

import android.app.Activity
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.action.ArticleShareAction
import com.ss.android.application.article.share.action.ShareAction
import com.ss.android.application.article.share.action.ShareActionProvider
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.share.ShareContent

@ServiceBinding(value = ShareActionProvider::class)
class ShareHandlerFactory : ShareActionProvider {

    override fun createShareAction(eventParamHelper: EventParamHelper, activity: Activity, article: Article?, shareInfo: ShareContent?): ShareAction {
        // The nullable article and shareInfo are passed through as given.
        return ArticleShareAction(eventParamHelper, activity, article, shareInfo)
    }

}
