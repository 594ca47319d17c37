package com.ss.android.application.article.share.base

import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.share.ShareContent

/**
 * A panel action that shows a share's own title (getDetail) instead of a name.
 */
interface ShareActionDetail : DetailActionCallback {
    fun getDetail(): ShareContent
}
