package com.ss.android.article.ugc.draft.room

/**
 * One row of ugc_draft: the owner's user id, the flow's trace id, when it was saved and the
 * publish params (postParams, stored as JSON in post_params_json). An id of 0 is not saved yet.
 */
data class UgcDraftEntity(
    val id: Long,
    val uid: String,
    val traceId: String,
    val insertTime: Long,
    val postParams: UgcDraftPostBean
) {
    /** [postParams] under the name the draft converters read it by. */
    val postBean: UgcDraftPostBean
        get() = postParams
}
