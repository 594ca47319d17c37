package com.ss.android.buzz.event

import com.ss.android.framework.statistic.EventParamHelper
import com.bytedance.common.utility.Logger

/**
 * Copies a page's event params (EventParamHelper, with its parents) into an event's param map.
 */
object EventParamCopier {
    private const val TAG = "EventParamCopier"

    /**
     * Puts the helper's string param under the same key; a param the helper lacks is left out and
     * logged with blame, the owner who should have set it.
     */
    fun copyStringParam(helper: EventParamHelper, map: MutableMap<String, Any>, key: String, blame: String? = null) {
        val value = helper.getParam(key)
        if (value != null) {
            map[key] = value
        } else if (blame != null) {
            Logger.d(TAG, "$key missing ($blame)")
        }
    }
}
