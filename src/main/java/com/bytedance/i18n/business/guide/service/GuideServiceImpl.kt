package com.bytedance.i18n.business.guide.service

import com.bytedance.i18n.service.ServiceBinding

/**
 * Keeps the app-wide guide switch that the viewers set.
 */
@ServiceBinding(IGuideService::class)
class GuideServiceImpl : IGuideService {
    @Volatile
    var guideEnabled = true
        private set

    override fun setGuideEnabled(enabled: Boolean) {
        guideEnabled = enabled
    }
}
