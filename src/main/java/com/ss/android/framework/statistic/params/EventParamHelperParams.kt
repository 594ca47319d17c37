package com.ss.android.framework.statistic.params

import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.helper.putParam as putHelperParam

/**
 * Puts one event parameter on a page's helper (the search tabs import it from here).
 */
fun EventParamHelper.putParam(key: String, value: Any?): EventParamHelper = putHelperParam(key, value)
