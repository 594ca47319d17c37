package com.bytedance.mediachooser

import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.bytedance.mediachooser.view.BuzzMediaChooserMixFragment
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The media chooser pages other pages embed (the UGC entrance's Photo and Video tabs): the mix
 * chooser page. Starting the chooser for a result and the pass-through hand-off stay those of
 * [MediaChooserFactory.DefaultMediaChooserFactory].
 */
@ServiceBinding(MediaChooserFactory::class)
class MediaChooserFactoryImpl : MediaChooserFactory by MediaChooserFactory.DefaultMediaChooserFactory() {
    override fun createMediaChooserFragment(
        param: MediaChooserOptions,
        uiParams: MediaChooserUIParams,
        eventParamHelper: EventParamHelper,
        nextStrategyClassName: String,
        shouldContinuePick: Boolean
    ): Fragment = BuzzMediaChooserMixFragment.newInstanceFromPager(
        param, uiParams, eventParamHelper, nextStrategyClassName, shouldContinuePick
    )
}
