/*
 * Provides share actions through ShareActionProvider. createShareAction ignores every argument and
 * returns a new NoOpShareAction, so actions made here never share.
 */
package com.ss.android.application.article.share.action

import android.app.Activity
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.share.ShareContent

class ShareActionFactory : ShareActionProvider {
    override fun createShareAction(mEventParamHelper: EventParamHelper,
                                   mActivity: Activity,
                                   article: Article?,
                                   shareInfo: ShareContent?): ShareAction {
        return NoOpShareAction()
    }
}
