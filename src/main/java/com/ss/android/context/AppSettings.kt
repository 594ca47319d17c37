package com.ss.android.context

import android.app.Application

/**
 * The running app, for set-up code that needs it.
 */
interface AppSettings {
    val application: Application
}
