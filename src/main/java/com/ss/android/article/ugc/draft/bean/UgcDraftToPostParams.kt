package com.ss.android.article.ugc.draft.bean

import com.bytedance.i18n.ugc.bean.IUgcDraftParams
import com.ss.android.article.ugc.bean.UgcTraceParams

/**
 * A saved draft as the draft box shows it and hands it back to the publish page.
 */
data class UgcDraftToPostParams(
    val ugcTraceParams: UgcTraceParams,
    val draftParams: IUgcDraftParams,
    val jumpResult: String?
) {
    val traceParams: UgcTraceParams
        get() = ugcTraceParams

    /** The pass-through extras saved with the draft (a JSON text), under the list's name. */
    val tag: String?
        get() = jumpResult
}
