package com.ss.android.application.article.share.action

import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.detailaction.DetailActionParams

/**
 * Shares a page's article to a share channel (channelId: the share panel's channel code) from the
 * page position; true when the share was handed on.
 */
abstract class ShareAction {
    abstract fun performShare(channelId: Int, pagePosition: DetailActionParams, callback: DetailActionCallback?): Boolean
}
