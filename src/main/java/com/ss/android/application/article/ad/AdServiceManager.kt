package com.ss.android.application.article.ad

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.ad.config.AdModelProvider

/**
 * The ad settings (AdModelProvider) as the ad code reads them.
 */
object AdServiceManager {
    val adModel: AdModelProvider
        get() = ServiceFactory.getService(AdModelProvider::class.java)
}
