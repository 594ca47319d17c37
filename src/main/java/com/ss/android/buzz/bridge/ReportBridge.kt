/*
 * Handles the action.report bridge call. It posts refresh events on the default EventBus for a
 * reported article or comment, then answers with success. The id is parsed to a Long first, so a
 * non-numeric id throws before any event is posted or any callback is made.
 */
package com.ss.android.buzz.bridge

import com.bytedance.i18n.foundation.init_bridge.JsBridge
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.event.EventName
import com.ss.android.buzz.eventbus.BuzzRefreshEvent
import org.greenrobot.eventbus.EventBus

@ServiceBinding(JsBridge::class)
class ReportBridge : JsBridge {

    @BridgeMethodAnnotation(value = "action.report", sync = "ASYNC")
    fun report(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation(value = "type") type: String,
        @BridgeParamAnnotation(value = "id") id: String
    ) {
        val longId = id.toLong()
        // Types other than article and comment post nothing but still receive a success result.
        when (type) {
            "article" -> {
                // Article ids go in the second argument with 0 in the first; comments use the
                // reverse. For example, id "42" gives (0, 42, false) here and (42, 0, false) for a
                // comment.
                EventBus.getDefault().post(BuzzRefreshEvent(0, longId, false))
                // EventName gets the original string id, not the parsed Long.
                EventBus.getDefault().post(EventName(id))
            }
            "comment" -> {
                EventBus.getDefault().post(BuzzRefreshEvent(longId, 0, false))
            }
        }
        bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
    }
}
