package com.bytedance.i18n.business.guide.service

/**
 * Whether the app's guides may show now: a full-screen viewer turns them off while it is up.
 */
interface IGuideService {
    fun setGuideEnabled(enabled: Boolean)
}
