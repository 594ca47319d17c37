package com.ss.i18n.share.service

import com.ss.android.application.article.share.refactor.ShareContext

/**
 * Stand-in for the maker's i18n share SDK's share listener (com.ss.i18n.share), which is not
 * served: a share strategy tells each listener it is given when a share starts, succeeds, fails
 * or is cancelled. Every callback does nothing unless a listener overrides it.
 */
interface ShareItem {
    fun onShareStart(eventMap: Map<String, Any?>, shareContext: ShareContext) {}

    fun onShareSuccess(eventMap: Map<String, Any?>, shareContext: ShareContext) {}

    fun onShareFailed(eventMap: Map<String, Any?>, exception: Throwable, shareContext: ShareContext) {}

    fun onShareCanceled(eventMap: Map<String, Any?>, cancelReason: Throwable, shareContext: ShareContext) {}
}
