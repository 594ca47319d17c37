/*
 * Finds the ShareHandler registered in ServiceFactory for a share type. A null type yields null,
 * and a lone NOOP handler is returned for any type. Otherwise the first handler reporting the same
 * type is used.
 */
package com.ss.android.application.article.share.refactor.interceptor

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.buzz.share.settings.BuzzShareModel

/**
 * 查找分发点的方法
 * service loader找中类型对应的handler
 */
fun ServiceFactory.loadShareInterceptor(type: ShareType?): ShareHandler<in BuzzShareModel>? {
    if (type == null) {
        return null
    }
    // The handler list is loaded anew on every call.
    val handlerList = iterator(ShareHandler::class.java).asSequence().toList()
    if (handlerList.size == 1 && handlerList[0].getShareType() == ShareType.NOOP) {
        return handlerList[0] as? ShareHandler<in BuzzShareModel>
    }
    val handler = handlerList.find { it.getShareType() == type }
    if (handler == null || handler !is ShareHandler<*>) {
        return null
    }
    return handler as ShareHandler<in BuzzShareModel>
}
