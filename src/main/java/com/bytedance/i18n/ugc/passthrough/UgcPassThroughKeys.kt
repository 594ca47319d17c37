package com.bytedance.i18n.ugc.passthrough

import com.bytedance.i18n.ugc.params.UgcParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.key.ParamKey

/**
 * The keys under which the UGC pages hand values on in their pass-through bundle.
 */
object UgcPassThroughKeys {
    /**
     * The flow's trace params (the same key the UGC params use).
     */
    @JvmStatic
    fun traceParamsKey(): ParamKey<UgcTraceParams> = UgcParams.TRACE_PARAM
}
