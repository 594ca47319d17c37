/*
 * Answers the page's load-image request by fetching contentUrl through the file resolver service.
 * It returns the resolved result together with the caller's index, so the page can match each
 * reply to a slot when several loads run at once. A missing activity ends the call with the error
 * code "404" before anything is fetched.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.media

import com.bytedance.i18n.business.bridge.tag.MediaLoadImageService
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.file.FileResolver
import org.json.JSONObject

@ServiceBinding(MediaLoadImageService::class)
class MediaModule : MediaLoadImageService {
    // 由 native 加载图片，完成后把 index 和 url 回传给页面
    @BridgeMethodAnnotation(value = "media.loadImage", sync = "ASYNC")
    override fun loadImage(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation("index") index: Int,
        @BridgeParamAnnotation("contentUrl") contentUrl: String,
        @BridgeParamAnnotation("originUrl") originUrl: String,
        @BridgeParamAnnotation("width") width: Int,
        @BridgeParamAnnotation("height") height: Int
    ) {
        (bridgeContext.activity ?: run { bridgeContext.callback(BridgeResult.createErrorResult("404")); return }).let {
            val resolver = ServiceFactory.getService(FileResolver::class.java)
            // The reply is sent from the resolver's callback, so it arrives after loadImage has
            // already returned.
            resolver.fetchAsync(contentUrl, { result ->
                result?.let {
                    // The reply echoes index unchanged beside the resolved value, for example
                    // {"index":2,"url":<result>}.
                    val rslt = JSONObject().apply {
                        put("index", index)
                        put("url", result)
                    }
                    bridgeContext.callback(BridgeResult.createSuccessResult(rslt, "success"))
                } ?: run {
                    // A null result becomes the error code "failed" with no index attached, so the
                    // page cannot tell from the reply which slot failed.
                    bridgeContext.callback(BridgeResult.createErrorResult("failed"))
                }
            })
        }
    }
}
