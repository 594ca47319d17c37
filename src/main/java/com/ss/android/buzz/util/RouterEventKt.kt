/*
 * Puts the helper's bundle on a route under a fixed key; a null helper puts null.
 */
package com.ss.android.buzz.util

import com.bytedance.router.RouteBuilder
import com.ss.android.framework.statistic.EventParamHelper

fun RouteBuilder.withEventHelper(eventParamHelper: EventParamHelper?): RouteBuilder = withParam("arouter_extra_bundle_9527", eventParamHelper?.toBundle(null))
