package com.bytedance.i18n.ugc.publish.background.viewmodel

import androidx.fragment.app.FragmentActivity

/**
 * Hands out the page's word background state (the activity's one) to the background section.
 */
interface BackgroundViewModelFactory {
    fun getViewModel(activity: FragmentActivity): WordBackgroundImgHandler
}
