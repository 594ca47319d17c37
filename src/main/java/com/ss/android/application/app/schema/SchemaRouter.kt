package com.ss.android.application.app.schema

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.router.buildIntent
import com.bytedance.i18n.router.openUrlWithArgs
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper

/**
 * Opens an app or web url through the router, with args and the opening page's event params as
 * its extras; newTask opens it in a new task (from a context that is no page).
 */
class SchemaRouter private constructor() {

    fun open(context: Context, url: String, args: Bundle?, newTask: Boolean, helper: EventParamHelper?): Boolean {
        val extras: Bundle.() -> Unit = {
            args?.let { putAll(it) }
            helper?.let { StatisticBundleHelper.putEventParams(this, it) }
        }
        if (!newTask) {
            return openUrlWithArgs(url, context, extras)
        }
        context.startActivity(buildIntent(url, context, extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }

    companion object {
        private val instance = SchemaRouter()

        @JvmStatic
        fun getInstance(): SchemaRouter = instance
    }
}
