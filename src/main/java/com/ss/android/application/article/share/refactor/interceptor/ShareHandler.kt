package com.ss.android.application.article.share.refactor.interceptor

import android.content.Context
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.buzz.share.settings.BuzzShareModel
import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Shares one type of model (bound by ServiceBinding, found by loadShareInterceptor through its
 * share type) to the channel of a panel action.
 */
interface ShareHandler<T : BuzzShareModel> {
    fun getShareType(): ShareType

    /**
     * True when the share was handed on; shareAction is the panel's channel code, shareContext
     * what the share carries besides the model (an install package share's info).
     */
    fun intercept(
        model: T?,
        context: Context,
        eventParamHelper: EventParamHelper,
        pagePosition: DetailActionParams,
        callback: DetailActionCallback?,
        shareAction: Int,
        shareContext: Any?
    ): Boolean
}
