/*
 * Debug bridge handler for app.testWithCallback that shows the JS text as a toast, forwards it to
 * a native StringCallback and replies success. setCallback replaces the stored callback. With no
 * callback set, the toast and the reply still happen. The class has no ServiceBinding annotation;
 * BridgeServiceImpl creates it when EventSource is requested.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.test

import android.widget.Toast
import com.bytedance.i18n.business.bridge.event.EventSource
import com.bytedance.i18n.business.bridge.event.StringCallback
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.uilib.toast.ToastUtils

/**
 * 通过JSApi中的回调与Native交互的处理类
 * 用于调试测试
 */
class TestCallbackModule : EventSource {
    //events 传递的回调，示例：传递的是string值的回调
    private var callback: StringCallback? = null

    fun getCallback(): StringCallback? = callback

    override fun setCallback(callback: StringCallback?) {
        this.callback = callback
    }

    /**
     * 通过JSApi中的回调与Native交互的处理方法，仅用于调试测试
     */
    @BridgeMethodAnnotation(value = "app.testWithCallback", sync = "ASYNC")
    fun testBridgeWithCallback(@BridgeContextAnnotation bridgeContext: BridgeContext,
                             @BridgeParamAnnotation(value = "text") text: String?) {
        ToastUtils.show(text, Toast.LENGTH_SHORT)
        // The same text, which may be null, goes to whichever callback was set last.
        callback?.onResult(text)
        bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
    }

}
