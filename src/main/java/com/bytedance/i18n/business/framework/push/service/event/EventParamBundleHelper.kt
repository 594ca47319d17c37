package com.bytedance.i18n.business.framework.push.service.event

import android.os.Bundle
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper

/**
 * Carries a route's event params in its bundle, for the page the route opens.
 */
object EventParamBundleHelper {
    /**
     * Writes the helper's params into the bundle; the extra params, when given, go in after them
     * and win.
     */
    @JvmStatic
    fun fillEventParams(bundle: Bundle, helper: EventParamHelper, extraParams: Bundle?) {
        StatisticBundleHelper.putEventParams(bundle, helper)
        if (extraParams != null) {
            val params = bundle.getBundle(StatisticBundleHelper.KEY_PARAMS) ?: Bundle()
            params.putAll(extraParams)
            bundle.putBundle(StatisticBundleHelper.KEY_PARAMS, params)
        }
    }
}
