/*
 * Bound as the HomeTabStyleService, it sets a SlidingTabLayout's selected and unselected title
 * colours from the home tab colour resources, resolved against the tab layout's own context.
 */
package com.ss.android.buzz.home

import androidx.core.content.ContextCompat
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.uilib.tablayout.SlidingTabLayout
import id.co.quavinia.R

/**
 * The main page's tab colours: the selected title dark, the others grey.
 */
@ServiceBinding(HomeTabStyleService::class)
class DefaultHomeTabStyleService : HomeTabStyleService {
    override fun decorate(tabLayout: SlidingTabLayout) {
        tabLayout.textSelectColor = ContextCompat.getColor(tabLayout.context, R.color.home_tab_text_selected)
        tabLayout.textUnselectColor = ContextCompat.getColor(tabLayout.context, R.color.home_tab_text_unselected)
    }
}
