/*
 * Appends a share trace to the "share_trace" entry of an event map, joining steps with "->" and
 * storing the result as a String.
 */
package com.ss.android.application.article.share.refactor.event

import com.ss.android.share.ShareTrace

/*
* 记录share_trace
* 分发点开始结束的trace和变换器的标识
*/
object ShareTraceRecorder {
    fun appendShareTrace(eventMap: MutableMap<String, Any?>, trace: ShareTrace) {
        val preshareTrace = eventMap["share_trace"]
        var preShareTraceStr = preshareTrace?.toString() ?: ""
        // A missing, null or empty earlier value starts a new chain; an earlier "A" followed by
        // trace B becomes "A->B".
        if (preShareTraceStr.isNotEmpty()) {
            preShareTraceStr = preShareTraceStr + "->" + trace
        } else {
            preShareTraceStr = trace.toString()
        }
        eventMap["share_trace"] = preShareTraceStr
    }
}
