package com.ss.android.framework.statistic.params

import android.os.Bundle
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper

/**
 * Puts the helper's params into the bundle of the page being opened, and returns that bundle.
 */
fun addEventParams(bundle: Bundle, helper: EventParamHelper?): Bundle {
    return StatisticBundleHelper.putEventParams(bundle, helper)
}

/**
 * The same as [addEventParams], as the detail page's links call it on their bundle.
 */
fun Bundle.putHelper(helper: EventParamHelper?): Bundle = addEventParams(this, helper)

/**
 * The same as [addEventParams], as the image card's topic link calls it.
 */
fun appendEventParams(bundle: Bundle, helper: EventParamHelper?): Bundle = addEventParams(bundle, helper)
