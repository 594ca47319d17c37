package com.ss.android.framework.statistic.helper

import android.os.Bundle
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper

/**
 * Puts one event parameter on a page's helper, so the page's later events carry it.
 */
fun EventParamHelper.putParam(key: String, value: Any?): EventParamHelper = put(key, value)

/**
 * Puts the helper's params into the extras of a page opened from it.
 */
fun Bundle.putEventParams(helper: EventParamHelper): Bundle = StatisticBundleHelper.putEventParams(this, helper)
