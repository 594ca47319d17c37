/*
 * Builds an analytics event with the fixed name "rd_share_transformer_event" that carries
 * transformer_name and cause_by, plus extra params passed to extractJsonStrings.
 */
package com.ss.android.application.article.share.refactor.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class ShareTransformerEvent(
    // 分析变换器处理流程的事件
    @SerializedName("transformer_name")
    var strategyName: String?,
    // 分析是哪个变换器执行发起的事件
    @SerializedName("cause_by")
    val causeBy: String,
    // 其它参数
    params: Map<String, Any?>
): JsonAsyncEvent()  {
    override fun getEventName(): String {
        return "rd_share_transformer_event"
    }

    /**
     * Params are handed over only during construction. strategyName stays a var and may be null.
     */
    init {
        extractJsonStrings(params)
    }
}
