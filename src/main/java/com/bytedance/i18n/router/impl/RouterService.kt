/*
 * Default routing backend: preProcess edits the params before the handlers run, tryRoute is the
 * last-resort opener, and buildIntent makes an Intent without starting it.
 */
package com.bytedance.i18n.router.impl

import android.content.Context
import android.content.Intent
import com.bytedance.i18n.router.RouteParam

interface RouterService {
    fun preProcess(routeParam: RouteParam)
    fun tryRoute(context: Context?, routeParam: RouteParam): Boolean
    fun buildIntent(context: Context?, routeParam: RouteParam): Intent
}
