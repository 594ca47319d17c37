/*
 * Binds a feed cell that reposts a forum, putting the forum name in the title and the forum cover
 * into the inherited cover image view. A null cell or article returns silently, while a null forum
 * is reported through ErrorLogger before returning.
 */
package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet
import com.ss.android.application.article.article.FeedCell
import com.ss.android.application.article.view.feed.OpinionRepostArticleTitleTextView
import com.ss.android.framework.statistic.ErrorLogger

class OpinionBodyForumView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : OpinionBodyArticleView(context, attrs, defStyle) {
    override fun bindForum(cell: FeedCell?) {
        cell ?: return
        val article = cell.article ?: return
        val forum = article.mRepostForum
        if (forum == null) {
            ErrorLogger.report(RuntimeException("Unexpected Null Forum!"))
            return
        }
        
        (mTitle as? OpinionRepostArticleTitleTextView)?.setText(forum.getForumName())

        bindForumImage(mImageViewCover, forum.getCoverImage())
    }

}
