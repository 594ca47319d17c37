package com.bytedance.i18n.router.global

import android.content.Context
import com.bytedance.i18n.router.impl.RouterManager

/**
 * The router's application context, for a route opened without a context of its own.
 */
object RouterGlobal {
    fun getAppContext(): Context = RouterManager.context
}
