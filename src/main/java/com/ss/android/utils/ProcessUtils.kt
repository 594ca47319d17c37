package com.ss.android.utils

import com.ss.android.application.app.core.BaseApplication
import com.ss.android.utils.app.AppInfoHelper

/**
 * The current process: its name, whether it is the main process, and whether main-process-only
 * work (the delayed init) is skipped here.
 */
object ProcessUtils {
    fun getProcessName(): String? = AppInfoHelper.getProcessName(BaseApplication.getContext())

    fun isMainProcess(): Boolean = AppStateHelper.isMainProcess()

    fun shouldSkipDelayedInit(): Boolean = !isMainProcess()
}
