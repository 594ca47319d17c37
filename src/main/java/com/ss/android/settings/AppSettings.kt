package com.ss.android.settings

/**
 * Facts about this build of the app.
 */
interface AppSettings {
    /** Whether this is the Google Play build (release channel "gp"). */
    fun isGpChannel(): Boolean

    /** The app id the server knows this app by (the API paths' segment). */
    val appId: String
}
