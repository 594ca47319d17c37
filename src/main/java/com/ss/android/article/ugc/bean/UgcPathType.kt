package com.ss.android.article.ugc.bean

/**
 * The way a UGC flow opens: MIX_MEDIA_CHOOSER_TYPE opens the entrance silently on its media chooser.
 */
enum class UgcPathType {
    MIX_MEDIA_CHOOSER_TYPE
}
