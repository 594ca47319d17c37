package com.ss.android.app

import android.app.Application
import android.content.Context

/**
 * The running app and the build facts pages ask about: which app this is, its channel and id.
 */
interface IAppContextProvider {
    val context: Application
    val application: Application
    val appId: Int

    fun isHeloBabe(): Boolean

    fun getAppContext(): Context

    fun getChannel(): String?
}
