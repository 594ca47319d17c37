/*
 * Handles the "share.sharePanel" JS bridge call. It logs the raw parameters as an event, parses
 * them from JSON and repairs the link. It then opens the native share panel through
 * ShareActionSource with a ShareItemClickListener that holds the parsed parameters, so the actual
 * share runs later, when the user picks a panel item.
 */
package com.ss.android.buzz.bridge

import com.bytedance.i18n.foundation.init_bridge.JsBridge
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.application.share.panel.ShareActionSource
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.GsonProvider

@ServiceBinding(JsBridge::class)
class ShareBridgeModuleImpl: JsBridge {

    @BridgeMethodAnnotation(name = "share.sharePanel", type = "ASYNC")
    fun sharePanel(@BridgeContextAnnotation context: BridgeContext,
                   @BridgeParamAnnotation(name = "share_params") shareParams: String){
        // One helper instance goes to both the panel and the listener, so both work on the same
        // parameter set, including the share_type the listener adds later.
        val clickParams = EventParamHelper(null, ShareBridgeModuleImpl::class.java.name)
        EventDispatcher.sendEvent(BuzzEvents.RdJsSharePanelEvent(shareParams))
        var bridgeParams: BridgeShareParams?
        try {
            // An empty string and any parse exception both end as null, which the next branch
            // answers with an error result instead of throwing into the bridge.
            bridgeParams = if (shareParams.isEmpty()) {
                null
            } else {
                GsonProvider.get().fromJson(shareParams, BridgeShareParams::class.java)
            }
        } catch (e: Exception) {
            bridgeParams = null
        }

        if (bridgeParams == null){
            val result = BridgeResult.createErrorResult("shareParams parse err")
            context.callback(result)
        } else {
            val link = bridgeParams.link
            if (link != null && !link.startsWith("http")){
                ErrorReporter.report("Illegal param link , $shareParams")
                bridgeParams.link = "https://$link"
            }
            context.activity?.let { activity ->
                var clickListener = ShareItemClickListener(activity, bridgeParams, clickParams, context)
                ServiceFactory.getService(ShareActionSource::class.java)
                    .share(activity, clickListener,clickParams)
                // Success is reported once the panel is requested, not when sharing ends; the
                // outcome reaches the page separately as ShareEventCallback's share.shareResult
                // event.
                context.callback(BridgeResult.createSuccessResult(null, "success"))
            }
        }

    }

}
