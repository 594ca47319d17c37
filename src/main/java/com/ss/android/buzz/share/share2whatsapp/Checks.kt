/*
 * Turns each share outcome into a bridge result for the calling page and a Boolean for the
 * dispatcher's callback. Both targets are nullable and skipped when absent, so the listener works
 * for a share started without a page bridge.
 */
package com.ss.android.buzz.share.share2whatsapp

import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.ShareItem

/**
 * The last listener of a page's WhatsApp share: tells the page (its bridge call) and the
 * dispatcher's callback whether the share went out.
 */
class Checks(private val dispatcher: ShareDispatcher) : ShareItem {
    override fun onShareSuccess(eventMap: Map<String, Any?>, shareContext: ShareContext) {
        dispatcher.bridgeParams?.callback(BridgeResult.createSuccessResult(null, "success"))
        dispatcher.callback?.invoke(true)
    }

    /**
     * A failure whose exception has no message reports "share failed"; the callback gets false
     * either way.
     */
    override fun onShareFailed(eventMap: Map<String, Any?>, exception: Throwable, shareContext: ShareContext, model: IPollenModel?) {
        dispatcher.bridgeParams?.callback(BridgeResult.createErrorResult(exception.message ?: "share failed"))
        dispatcher.callback?.invoke(false)
    }

    /**
     * A cancel reaches the page as an error result, the same as a failure, and the callback also
     * gets false.
     */
    override fun onShareCancelled(eventMap: Map<String, Any?>, cancelReason: Throwable, shareContext: ShareContext, model: IPollenModel?) {
        dispatcher.bridgeParams?.callback(BridgeResult.createErrorResult(cancelReason.message ?: "share canceled"))
        dispatcher.callback?.invoke(false)
    }
}
