/*
 * Handles ShareType.NOOP by ignoring all its arguments and reporting the share as handled by
 * returning true.
 */
package com.ss.android.application.article.share.refactor.interceptor

import android.content.Context
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper

class NoopShareInterceptor: ShareHandler<NoopShareModel> {
    override fun getShareType(): ShareType {
        return ShareType.NOOP
    }

    override fun intercept(
        model: NoopShareModel?,
        context: Context,
        eventParamHelper: EventParamHelper,
        pagePosition: DetailActionParams,
        callback: DetailActionCallback?,
        shareAction: Int,
        shareContext: Any?
    ): Boolean {
        // When this is the only registered ShareHandler, loadShareInterceptor returns it for every
        // non-null type.
        return true
    }
}
