package com.ss.android.article.ugc.draft.room

import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.UgcTraceParams

/**
 * What a draft row keeps of the publish page: the params' type key (getDraftType), the flow's
 * trace params, the params as JSON and the page's pass-through extras (jumpResult, a JSON text).
 */
data class UgcDraftPostBean(
    @SerializedName("type") val type: String,
    @SerializedName("trace_params") val traceParams: UgcTraceParams,
    @SerializedName("json") val json: String,
    @SerializedName("jump_result") val jumpResult: String? = null
)
