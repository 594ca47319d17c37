package com.ss.android.application.article.share.refactor.strategy

import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.i18n.share.service.ShareItem

/**
 * A share that could not be built: executing it only tells the listeners it was cancelled or
 * failed, with the exception that stopped it.
 */
class ErrorShareStrategy(
    private val eventMap: Map<String, Any?>,
    private val exception: Exception,
    private val type: IShareStrategy.Type,
    private val shareContext: ShareContext,
    private val shareItems: List<ShareItem>
) : IShareStrategy {
    override suspend fun execute() {
        shareItems.forEach {
            when (type) {
                IShareStrategy.Type.CANCEL -> it.onShareCancelled(eventMap, exception, shareContext, null)
                IShareStrategy.Type.FAIL -> it.onShareFailed(eventMap, exception, shareContext, null)
            }
        }
    }
}
