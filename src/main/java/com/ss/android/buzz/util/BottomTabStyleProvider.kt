package com.ss.android.buzz.util

import com.bytedance.i18n.business.home.api.banner.HomeBannerProvider
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.category.CategoryItem
import id.co.quavinia.R

/**
 * Dynamic style provider of the bottom tab
 */
object BottomTabStyleProvider {

    /**
     * Style of tha video bottom tab,
     * If there is a valid home banner, style will be the banner info,
     * Otherwise, style will be the default video tab.
     */
    fun getVideoTabStyle(): CategoryItem {
        val homeBannerProvider = ServiceFactory.getService(HomeBannerProvider::class.java)
        val homeBannerItem = homeBannerProvider.getBanner()
        // A banner with an empty category is rejected, and the default video tab is used instead.
        return if (homeBannerItem != null && isValidTab(homeBannerItem)) {
            homeBannerItem
        } else {
            getDefaultVideoTab()
        }
    }

    /**
     * The default video banner style.
     */
    private fun getDefaultVideoTab(): CategoryItem {
        return (CategoryItem(
            "13",
            BaseApplication.instance.resources.getString(R.string.spicy_videotab_bottom)
        ))
    }

    private fun isValidTab(item: CategoryItem): Boolean {
        return item.category != ""
    }

    /**
     * Icons of the style.
     *
     * @return default icon IDs.
     */
    fun getTabIcons(item: CategoryItem) = IntPair(
        R.drawable.video_tab_icon,
        R.drawable.video_tab_icon_alt
    )
}
