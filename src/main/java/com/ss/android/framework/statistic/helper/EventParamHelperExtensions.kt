package com.ss.android.framework.statistic.helper

import com.ss.android.framework.statistic.EventParamHelper

/**
 * Puts one event parameter on a page's helper, so the page's later events carry it.
 */
fun EventParamHelper.putParam(key: String, value: Any?): EventParamHelper = put(key, value)
