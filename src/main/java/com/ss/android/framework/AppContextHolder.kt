package com.ss.android.framework

import android.app.Application

/**
 * The running Application under the older pages' name; AppInit sets it at start.
 */
object AppContextHolder {
    lateinit var application: Application
}
