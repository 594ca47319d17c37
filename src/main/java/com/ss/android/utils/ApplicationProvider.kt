package com.ss.android.utils

import android.app.Application
import android.os.Looper

/**
 * The app's build and environment flags, handed out by ServiceFactory.
 */
interface ApplicationProvider {
    /**
     * The running application.
     */
    fun value(): Application

    fun getApplication(): Application = value()

    /**
     * Feed components are called on the main thread only; off it, debug builds throw.
     */
    fun check() {
        if (isThrowOnErrorEnabled() && Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("feed component called off the main thread")
        }
    }

    fun isDebug(): Boolean

    /** Whether this is the app's own process, not one of its components' (":name"). */
    fun isMainProcess(): Boolean = AppStateHelper.isMainProcess()

    fun isDebugMode(): Boolean

    /**
     * A debug build or a test environment.
     */
    fun isDebugEnv(): Boolean

    /** Lists handed null items fail loudly instead of being reported (debug builds). */
    fun isStrictItemCheckEnabled(): Boolean

    /** Items no binder knows are shown with their class name (debug builds). */
    fun isDebugViewEnabled(): Boolean

    /** Errors the app would recover from are thrown instead (debug builds). */
    fun isThrowOnErrorEnabled(): Boolean
}
