package com.ss.android.article.ugc.draft.bean

import com.bytedance.i18n.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.UgcTraceParams

/**
 * What the publish page hands to the draft box: the flow's trace params, the page's params and
 * its pass-through extras as a JSON text (jumpResult).
 */
data class UgcPostToDraftParams(
    val ugcTraceParams: UgcTraceParams,
    val toPostParams: IUgcDraftParams,
    val jumpResult: String?
)
