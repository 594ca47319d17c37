package com.ss.android.utils

import android.app.Application

/**
 * The app's build and environment flags, handed out by ServiceFactory.
 */
interface ApplicationProvider {
    /**
     * The running application.
     */
    fun value(): Application

    fun isDebug(): Boolean

    fun isDebugMode(): Boolean

    /**
     * A debug build or a test environment.
     */
    fun isDebugEnv(): Boolean
}
