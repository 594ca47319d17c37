package com.ss.android.settings

/**
 * Facts about this build of the app.
 */
interface AppSettings {
    /** Whether this is the Google Play build (release channel "gp"). */
    fun isGpChannel(): Boolean
}
