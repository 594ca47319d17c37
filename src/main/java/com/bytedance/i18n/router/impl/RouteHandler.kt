/*
 * Contract for handlers that RouterManager asks, one by one, to claim and open a route.
 */
package com.bytedance.i18n.router.impl

import android.content.Context
import com.bytedance.i18n.router.RouteParam

interface RouteHandler {
    fun canHandle(routeParam: RouteParam): Boolean
    fun openPackage(context: Context, routeParam: RouteParam): Boolean
}
