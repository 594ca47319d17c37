/*
 * Implements ServiceFactory with fixed answers: no view factory, no card model, and no status
 * treated as invalid, so callers must cope with null results.
 */
package com.bytedance.i18n.business.service.mediarepost.impl

import com.bytedance.i18n.business.service.mediarepost.ServiceFactory
import com.bytedance.i18n.business.service.mediarepost.view.MediaCoverViewFactory
import com.bytedance.i18n.business.service.mediarepost.model.CardViewModel
import com.ss.android.framework.statistic.EventParamHelper

class ServiceProviderImpl : ServiceFactory {
    override fun getViewFactory(): MediaCoverViewFactory? = null

    override fun createCardModel(helper: EventParamHelper): CardViewModel? {
        return null
    }

    /**
     * False for every status code, including zero and negative values.
     */
    override fun isInvalidStatus(status: Int): Boolean {
        return false
    }
}
