package com.ss.android.utils.context

import android.content.Context

/**
 * Gives code outside the app module the application context.
 */
interface IBridgeService {
    fun getAppContext(): Context
}
