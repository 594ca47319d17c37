package com.ss.android.utils

/**
 * The app's build and environment flags, handed out by ServiceFactory.
 */
interface ApplicationProvider {
    fun isDebug(): Boolean

    fun isDebugMode(): Boolean

    /**
     * A debug build or a test environment.
     */
    fun isDebugEnv(): Boolean
}
