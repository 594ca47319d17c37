/*
 * Bound as the HomeBannerProvider, it returns the second-tab category from IHomeLocalSettings as
 * the banner item, reading it anew on each call, and it may be null.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.business.home.api.banner.HomeBannerProvider
import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.category.CategoryItem

@ServiceBinding(HomeBannerProvider::class)
class HomeLocalSettingsProvider : HomeBannerProvider {
    override fun getBanner(): CategoryItem? =
        ServiceLocator.getService(IHomeLocalSettings::class).secondTabCategory
}
