package com.ss.android.application.article.share.action

import android.app.Activity
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.share.ShareContent

/**
 * Makes the share action of a page for its article (the article's shareModel is what is shared);
 * handed out by the service locator.
 */
interface ShareActionProvider {
    fun createShareAction(eventParamHelper: EventParamHelper, activity: Activity, article: Article?, shareContent: ShareContent?): ShareAction
}
