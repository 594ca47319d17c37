/*
 * A ShareAction that ignores the article and the enabled flag and never shares; performShare
 * always returns false.
 */
package com.ss.android.application.article.share.action

import com.ss.android.application.article.article.Article
import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.detailaction.DetailActionParams

class NoOpShareAction : ShareAction() {
    override fun setArticle(article: Article?) {
    }

    override fun setEnabled(enabled: Boolean) {
    }

    override fun performShare(channelId: Int, pagePosition: DetailActionParams, callback: DetailActionCallback?): Boolean {
        return false
    }
}
