package com.bytedance.i18n.business.guide.service

/**
 * The immersive page's guides; a guide the user has gone through is marked shown.
 */
interface IImmersiveGuideService {
    fun markGuideShown(type: ImmersiveGuideType)
}
