/*
 * Handles the device.setClipboardData bridge call by copying the given content to the system
 * clipboard and reporting the outcome in a code field. JS always receives a success result. Code 1
 * means the copy ran. Code 0 means there was no activity, the content was empty, or copying threw
 * a RuntimeException.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.clipboard

import com.bytedance.i18n.business.bridge.api.module.common.clipboard.BridgeSignalMarker
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.utils.clipboard.ClipboardUtils
import com.ss.android.utils.kit.string.StringUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 设置剪贴板的事件信号标记
 */
@ServiceBinding(value = BridgeSignalMarker::class)
class ClipboardModule: BridgeSignalMarker {

    /**
     * jsbridge设置剪贴板
     */
    @BridgeMethodAnnotation(value = "device.setClipboardData", sync = "ASYNC")
    fun setClipboardData(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation(value = "content") content: String,
        @BridgeParamAnnotation(value = "__all_params__") totalParams: JSONObject,
    ) {
        // 0 is the failure default; for example, empty content skips the copy and the reply
        // carries {"code":0}.
        var code = 0
        val result: JSONObject = JSONObject()
        try {
            val activity = bridgeContext.activity
            // Both conditions must hold. The activity serves as the Android context for the copy,
            // and content that StringUtils treats as empty is not copied.
            if (activity != null && !StringUtils.isEmpty(content)) {
                ClipboardUtils.copyText(activity, "", content)
                // Set only after copyText returns. A RuntimeException from it skips this line.
                code = 1
            }
        } catch (e: RuntimeException) {
            // copy failed, code stays 0
        }
        try {
            result.put("code", code)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // This runs on every path, because both possible failures above are caught, so the JS
        // caller always gets an answer.
        bridgeContext.callback(BridgeResult.createSuccessResult(result, "success"))
    }
}
