package com.ss.android.utils

import android.app.ActivityManager
import android.content.Context

/**
 * The state of the app's process: its name, whether it is the main process and whether it is in
 * the foreground. init runs first, from the Application's attachBaseContext.
 */
object AppStateHelper {
    private var processName: String? = null
    private lateinit var context: Context

    @JvmStatic
    fun init(processName: String?, context: Context) {
        this.processName = processName
        this.context = context
    }

    // The main process carries the package name; the others add ":name" to it.
    @JvmStatic
    fun isMainProcess(): Boolean = processName == null || processName == context.packageName

    @JvmStatic
    fun getProcessName(): String? = processName

    @JvmStatic
    fun isOnTop(): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return manager?.runningAppProcesses?.any {
            it.processName == processName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } ?: false
    }
}
