package com.ss.android.utils

/**
 * Which process the code runs in, as AppStateHelper recorded it at startup.
 */
class ProcessCheck private constructor() {
    fun isMainProcess(): Boolean = AppStateHelper.isMainProcess()

    /**
     * A process of the app other than the main one (a component's android:process ":name", e.g.
     * ":push").
     */
    fun isRemoteProcess(): Boolean = AppStateHelper.getProcessName()?.contains(':') ?: false

    /**
     * The push process (":push").
     */
    val isPushProcess: Boolean
        get() = AppStateHelper.getProcessName()?.endsWith(":push") ?: false

    /**
     * The mini-app process (":miniapp").
     */
    val isMiniProcess: Boolean
        get() = AppStateHelper.getProcessName()?.endsWith(":miniapp") ?: false

    companion object {
        @JvmStatic
        val instance = ProcessCheck()
    }
}
