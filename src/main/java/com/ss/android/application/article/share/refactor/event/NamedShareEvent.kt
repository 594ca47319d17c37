/*
 * Builds a JSON analytics event whose name is set per instance. cause_by is serialized, and the
 * extra params go through extractJsonStrings.
 */
package com.ss.android.application.article.share.refactor.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class NamedShareEvent(
    @Transient
    private val eventName: String,
    // 分析是哪个变换器执行发起的事件
    @SerializedName("cause_by")
    val causeBy: String,
    // 其它动态参数
    params: Map<String, Any?>
) : JsonAsyncEvent()  {
    override fun getEventName(): String {
        return eventName
    }

    init {
        extractJsonStrings(params)
    }
}
