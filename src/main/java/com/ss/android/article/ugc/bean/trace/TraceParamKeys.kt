package com.ss.android.article.ugc.bean.trace

import com.bytedance.i18n.ugc.passthrough.UgcPassThroughKeys
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.key.ParamKey

/**
 * The key of the flow's trace params in a page's pass-through bundle.
 */
object TraceParamKeys {
    val traceParamKeys: ParamKey<UgcTraceParams> get() = UgcPassThroughKeys.traceParamsKey()

    fun traceParamsKey(): ParamKey<UgcTraceParams> = traceParamKeys
}
