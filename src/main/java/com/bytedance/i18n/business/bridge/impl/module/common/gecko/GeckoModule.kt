/*
 * Lets JS request an offline package update check for a channel through app.geckoUpdate. The check
 * runs only when the bridge context has an activity. In that case the callback reports success
 * with no data right after the check is started. Otherwise it sends an error result.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.gecko

import com.bytedance.i18n.business.bridge.api.module.common.gecko.BridgeHostMarker
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.gecko.GeckoPathResolver

@ServiceBinding(value = BridgeHostMarker::class)
class GeckoModule : BridgeHostMarker {

    /**
     * 检查离线包更新
     */
    @BridgeMethodAnnotation(value = "app.geckoUpdate", sync = "ASYNC")
    fun checkUpdateByChanel(@BridgeContextAnnotation bridgeContext: BridgeContext,
                        @BridgeParamAnnotation(value = "channel") channel: String) {
        if (bridgeContext.activity != null) {
            // A new resolver is created for each request, so no resolver state is kept between
            // calls.
            val geckoPathResolver = GeckoPathResolver()
            geckoPathResolver.checkUpdate(channel)
            // Success is sent once checkUpdate returns and carries no data about the update
            // itself.
            bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
        } else {
            bridgeContext.callback(BridgeResult.createErrorResult("Context can be NULL!", null))
        }
    }
}
