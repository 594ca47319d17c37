// Stand-in for part of the split-install SDK (outside code, in no file): written from its callers in this project.
package com.ss.android.commons.dynamic.installer

import android.content.Context
import com.ss.android.commons.dynamic.installer.task.InstallTask
import org.json.JSONObject
import java.util.concurrent.Executor

/**
 * What the app hands the installer at [DynamicInstaller.init]: where tasks run, and where their
 * logs, events and durations go.
 */
interface DynamicInstallCallback {
    fun getContext(): Context

    fun getExecutor(): Executor

    fun onTaskCreate(data: InstallTask)

    fun onTaskFinish(data: InstallTask)

    fun logException(tag: String, exception: Exception)

    fun log(tag: String, msg: String)

    fun onEvent(event: String, param: JSONObject)

    /** Whether a task's duration in [state] is sent to [monitorDuration]. */
    fun shouldMonitor(state: String, data: InstallTask): Boolean

    fun monitorDuration(serviceName: String, duration: JSONObject, extra: JSONObject?)

    /** True keeps the task from running: it finishes at once, unsuccessful. */
    fun shouldIntercept(state: String, data: InstallTask): Boolean
}
