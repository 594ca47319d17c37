package com.ss.android.utils.context

/**
 * Whether this start is the app's first one after install.
 */
interface LaunchState {
    val isFirstLaunch: Boolean
}
