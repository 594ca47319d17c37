package com.ss.android.buzz.profile

import android.content.Context

/** Reports a profile to-do task (1 name, 2 avatar, 5 bio) the edit page was opened for. */
object ProfileTodoTaskHelper {
    fun reportTask(context: Context, taskId: Int, success: Boolean, tasks: List<Int>?) =
        NewbieGuideManager.reportTaskResults(context, taskId, success, tasks)
}
