package com.ss.android.framework.statistic.params

import android.os.Bundle
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Fills the bundle of a page being opened with the helper's event params.
 */
object ParamBundleUtils {
    @JvmStatic
    fun fillBundle(bundle: Bundle, helper: EventParamHelper?): Bundle = addEventParams(bundle, helper)
}
