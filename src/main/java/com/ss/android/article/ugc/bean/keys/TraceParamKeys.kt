package com.ss.android.article.ugc.bean.keys

import com.bytedance.i18n.ugc.passthrough.UgcPassThroughKeys
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.key.ParamKey

/**
 * The key of the flow's trace params in a page's pass-through bundle, as the super-group picker
 * names it.
 */
object TraceParamKeys {
    val ugcKey: ParamKey<UgcTraceParams> get() = UgcPassThroughKeys.traceParamsKey()
}
