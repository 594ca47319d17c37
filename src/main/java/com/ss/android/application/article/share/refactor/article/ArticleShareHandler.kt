/*
 * Handles article share requests as the ShareHandler for type ARTICLE. performShare accepts only a
 * non-null item whose article is an image article. It wraps that item in an ArticleShareContext
 * with the resolved action and channel info, then runs the context's strategy in a coroutine. It
 * returns true once the coroutine is launched, before the strategy has run.
 */
package com.ss.android.application.article.share.refactor.article

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.loadFirst
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.interceptor.AbstractShareInterceptor
import com.ss.android.application.article.share.refactor.interceptor.ShareHandler
import com.ss.android.application.share.service.ShareChannelService
import com.ss.android.buzz.ArticleModel
import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceBinding(value = ShareHandler::class)
class ArticleShareHandler :
    AbstractShareInterceptor<ArticleShareItem>() {
    override fun getShareType(): ShareType {
        return ShareType.ARTICLE
    }

    /**
     * Image article means cellType 0 as computed by ArticleShareItem; a null article never
     * qualifies.
     */
    private fun isArticleShareable(item: ArticleModel?): Boolean {
        return item != null && ArticleShareItem(item).isImageArticle
    }

    override fun performShare(
        shareItem: ArticleShareItem?,
        context: Context,
        eventParamHelper: EventParamHelper,
        pagePosition: DetailActionParams,
        detailActionCallback: DetailActionCallback?,
        shareActionType: Int,
        params: Any?,
    ): Boolean {
        // The action is resolved before the null check and asserted non-null only on the shareable
        // path.
        val action: BuzzShareAction? = AbstractShareInterceptor.Companion.actionFromCode(shareActionType)
        if (shareItem == null) {
            return false
        }
        if (isArticleShareable(shareItem.article)) {
            ArticleShareContext(
                context,
                shareItem,
                eventParamHelper,
                pagePosition,
                action!!,
                null,
                ShareChannelService::class.java.loadFirst().getChannelInfo(detailActionCallback)

            ).let {
                // The scope joins the context-derived coroutine context with the thread-pool
                // dispatcher, so createStrategy and execute run on that dispatcher.
                CoroutineScope(
                    ContextHelper.from(context).plus(
                        ThreadPools.getDispatcher()
                    )
                ).launch {
                    val strategy = it.createStrategy()
                    strategy.execute()
                }
            }
            return true
        }
        return false
    }
}
