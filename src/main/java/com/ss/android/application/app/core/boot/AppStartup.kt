package com.ss.android.application.app.core.boot

import android.content.Context
import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.model.InitPeriod

/**
 * The attachBaseContext part of the startup: runs the init scheduler's two attach periods, as
 * onCreate runs the two onCreate periods. context is the base context being attached; the tasks
 * find the app themselves.
 */
class AppStartup(context: Context) {

    fun init() {
        val scheduler = InitScheduler.b ?: return
        for (period in arrayOf(InitPeriod.APP_ATTACHBASE2SUPER, InitPeriod.APP_SUPER2ATTACHBASEEND)) {
            scheduler.a(period)
            scheduler.b(period)
        }
    }
}
