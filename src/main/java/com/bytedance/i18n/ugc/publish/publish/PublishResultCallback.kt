package com.bytedance.i18n.ugc.publish.publish

import com.ss.android.article.ugc.upload.UgcPublishResp

interface PublishResultCallback {
    /**
     * The defaults come from the response: both texts its message (or ""), the reason "none" for a
     * successful response and "client" otherwise (a missing response counts as "client").
     */
    fun sendPostResultEvent(
        resp: UgcPublishResp? = null,
        hasPublishAuth: String? = resp?.message ?: "",
        hasGame: String? = resp?.message ?: "",
        errorReason: String? = if (resp != null && resp.isSuccess) "none" else "client",
        rank: Long = 0
    )

    fun onPublishStatus(status: Int)
}
