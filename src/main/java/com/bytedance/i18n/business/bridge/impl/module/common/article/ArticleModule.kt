/*
 * Receives web view height reports from JS through the article.postWebViewHeight bridge method and
 * forwards each height to one native IntCallback. consume stores the callback and replaces any
 * earlier one. Until it is called, or after it is given null, incoming heights are dropped.
 */
package com.bytedance.i18n.business.bridge.impl.module.common.article

import com.bytedance.i18n.business.bridge.callback.IntCallback
import com.bytedance.i18n.business.bridge.callback.IntCallbackConsumer
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext

/**
 * 负责处理 article 相关的 js-bridge
 */
@ServiceBinding(value = IntCallbackConsumer::class)
class ArticleModule : IntCallbackConsumer {

    private var heightListener: IntCallback? = null

    fun getHeightListener(): IntCallback? = heightListener

    override fun consume(callback: IntCallback?) {
        this.heightListener = callback
    }

    @BridgeMethodAnnotation(value = "article.postWebViewHeight", sync = "ASYNC")
    fun postWebViewHeight(@BridgeContextAnnotation bridgeContext: BridgeContext,
                          @BridgeParamAnnotation(value = "height") height: Int,
                          @BridgeParamAnnotation(value = "isExpand") isExpand: Boolean?) {
        // Only height reaches the listener, through onIndex. isExpand and the bridge context are
        // ignored, and no reply is sent back to JS.
        heightListener?.onIndex(height)
    }
}
