package com.ss.android.article.ugc.debug

/** How a logged UGC step ended. */
enum class UGCStageStatus {
    Success,
    Fail
}
