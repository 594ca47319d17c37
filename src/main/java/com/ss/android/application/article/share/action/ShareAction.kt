package com.ss.android.application.article.share.action

import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.refactor.ShareActionMapper
import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.detailaction.DetailActionParams

/**
 * Shares a page's article to a share channel (channelId: the share panel's channel code) from the
 * page position; true when the share was handed on.
 */
abstract class ShareAction {
    /**
     * The page's log extra the shares are reported with (null: none).
     */
    var source: String? = null

    abstract fun setArticle(article: Article?)

    /**
     * The page's share flag; ArticleShareAction shares nothing while it is off.
     */
    abstract fun setEnabled(enabled: Boolean)

    /**
     * A share channel of the panel (an app or the system share sheet); other codes (reposts,
     * more...) are no share.
     */
    fun isShareable(channelId: Int): Boolean = ShareActionMapper.toAction(channelId) != null

    abstract fun performShare(channelId: Int, pagePosition: DetailActionParams, callback: DetailActionCallback?): Boolean
}
