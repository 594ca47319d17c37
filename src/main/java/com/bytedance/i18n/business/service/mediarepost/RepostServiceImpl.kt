/*
 * Registered under MediaRepostService through ServiceBinding. It hands out a new
 * MediaRepostViewFactory on each call and wraps the given helper in a RelatedVideoCard as the card
 * model. Status checks are left to the isInvalidStatus extension on Int.
 */
package com.bytedance.i18n.business.service.mediarepost

import com.bytedance.i18n.business.service.mediarepost.model.CardViewModel
import com.bytedance.i18n.business.service.mediarepost.view.MediaCoverViewFactory
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.videolist.section.RelatedVideoCard
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(MediaRepostService::class)
class RepostServiceImpl : ServiceFactory {

    override fun getViewFactory(): MediaCoverViewFactory {
        return MediaRepostViewFactory()
    }

    override fun createCardModel(helper: EventParamHelper): CardViewModel {
        return RelatedVideoCard(helper)
    }

    override fun isInvalidStatus(status: Int): Boolean = status.isInvalidStatus
}
