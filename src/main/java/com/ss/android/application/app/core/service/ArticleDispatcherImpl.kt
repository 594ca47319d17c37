/*
 * Moves the article onto a network pool thread, which posts it to the given handler; the handler
 * then processes MSG_ARTICLE_UPDATED on its own thread.
 */
package com.ss.android.application.app.core.service

import android.content.Context
import android.os.Handler
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.article.Article
import com.ss.android.network.threadpool.NetworkExecutors

@ServiceBinding(ArticleDispatcher::class)
class ArticleDispatcherImpl : ArticleDispatcher {
    override fun dispatch(context: Context, handler: Handler, article: Article) {
        NetworkExecutors.execute {
            // The message carries the article as its obj and is sent to the handler it was
            // obtained from.
            handler.obtainMessage(ArticleDispatcher.MSG_ARTICLE_UPDATED, article).sendToTarget()
        }
    }
}
