package com.ss.android.article.ugc.debug

/** Whether a logged UGC step starts or ends. */
enum class UGCProcessStage {
    Start,
    End
}
