package com.ss.android.framework

import android.app.Application
import android.content.Context

/**
 * The running Application, under the names its callers use. Set once by the Application at start,
 * before any page or service reads it.
 */
object AppInit {
    lateinit var sApplication: Application
    lateinit var application: Application
    lateinit var app: Application
    lateinit var appContext: Context
    lateinit var context: Context

    @JvmStatic
    fun init(application: Application) {
        sApplication = application
        this.application = application
        app = application
        appContext = application
        context = application
        AppContextHolder.application = application
    }

    @JvmStatic
    fun isInitialized(): Boolean = this::sApplication.isInitialized
}
