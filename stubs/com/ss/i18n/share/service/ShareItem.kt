package com.ss.i18n.share.service

import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.model.ShareResult

/**
 * Stand-in for the maker's i18n share SDK's share listener (com.ss.i18n.share), which is not
 * served: a share strategy tells each listener it is given when a share starts, succeeds, fails
 * or is cancelled, and when it is complete. Every callback does nothing unless a listener
 * overrides it; model is the SDK's share model, which the stand-in strategies have none of (null).
 */
interface ShareItem {
    fun onShareStart(eventMap: Map<String, Any?>, shareContext: ShareContext) {}

    fun onShareStartWithModel(eventMap: Map<String, Any?>, shareContext: ShareContext, model: IPollenModel?) {}

    fun onShareSuccess(eventMap: Map<String, Any?>, shareContext: ShareContext) {}

    fun onShareComplete(eventMap: Map<String, Any?>, shareContext: ShareContext, model: IPollenModel?) {
        onShareSuccess(eventMap.present(), shareContext, model)
    }

    fun onShareResult(eventMap: Map<String, Any?>, shareContext: ShareContext, result: ShareResult?, model: IPollenModel?) {}

    fun onShareFailed(eventMap: Map<String, Any?>, exception: Throwable, shareContext: ShareContext, model: IPollenModel?) {
        onShareFailure(eventMap.present(), exception, shareContext, model)
    }

    fun onShareCancelled(eventMap: Map<String, Any?>, cancelReason: Throwable, shareContext: ShareContext, model: IPollenModel?) {
        onShareCancel(eventMap.present(), cancelReason, shareContext, model)
    }

    // The SDK's newer listener names: by default a finished, failed or cancelled share also
    // reaches these, with the event values that are set.
    fun onShareSuccess(eventMap: Map<String, Any>, shareContext: ShareServiceContext, model: IPollenModel?) {}

    fun onShareFailure(eventMap: Map<String, Any>, exception: Throwable, shareContext: ShareServiceContext, model: IPollenModel?) {}

    fun onShareCancel(eventMap: Map<String, Any>, cancelReason: Throwable, shareContext: ShareServiceContext, model: IPollenModel?) {}
}

@Suppress("UNCHECKED_CAST")
private fun Map<String, Any?>.present(): Map<String, Any> = filterValues { it != null } as Map<String, Any>
