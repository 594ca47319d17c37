package com.ss.android.buzz.util

import android.os.Bundle
import com.bytedance.router.RouteBuilder
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper

/**
 * Hands the opening page's event params on to the page the route opens.
 */
fun RouteBuilder.withEventParams(helper: EventParamHelper?): RouteBuilder =
    if (helper == null) this else withParams(StatisticBundleHelper.putEventParams(Bundle(), helper))
