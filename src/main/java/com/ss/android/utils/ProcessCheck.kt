package com.ss.android.utils

/**
 * Which process the code runs in, as AppStateHelper recorded it at startup.
 */
class ProcessCheck private constructor() {
    fun isMainProcess(): Boolean = AppStateHelper.isMainProcess()

    companion object {
        @JvmStatic
        val instance = ProcessCheck()
    }
}
