package com.bytedance.i18n.business.service.mediarepost

import com.bytedance.i18n.business.service.mediarepost.view.MediaCoverViewFactory

/**
 * The reposted article's card on a repost (its media cover), and which article states can no
 * longer be reposted.
 */
interface MediaRepostService {
    fun getViewFactory(): MediaCoverViewFactory?

    fun isInvalidStatus(status: Int): Boolean
}
