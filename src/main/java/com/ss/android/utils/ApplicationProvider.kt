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

    /**
     * Lists that receive null items throw instead of only reporting them.
     */
    fun isStrictItemCheckEnabled(): Boolean

    /**
     * Items without a binder of their own show their class name.
     */
    fun isDebugViewEnabled(): Boolean

    /**
     * Errors the app could recover from are thrown instead of reported.
     */
    fun isThrowOnErrorEnabled(): Boolean
}
