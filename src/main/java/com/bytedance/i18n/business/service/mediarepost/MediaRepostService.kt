package com.bytedance.i18n.business.service.mediarepost

import com.bytedance.i18n.business.service.mediarepost.model.CardViewModel
import com.ss.android.framework.statistic.EventParamHelper
import com.bytedance.i18n.business.service.mediarepost.view.MediaCoverViewFactory

/**
 * The reposted article's card on a repost (its media cover), and which article states can no
 * longer be reposted.
 */
interface MediaRepostService {
    fun getViewFactory(): MediaCoverViewFactory?

    fun isInvalidStatus(status: Int): Boolean

    /**
     * The related videos' card model for a card's section, with its events' params.
     */
    fun createCardModel(helper: EventParamHelper): CardViewModel?
}
