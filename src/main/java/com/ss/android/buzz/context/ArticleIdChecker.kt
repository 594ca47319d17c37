package com.ss.android.buzz.context

import com.bytedance.common.utility.Logger
import com.ss.android.utils.context.IUserContext

/**
 * The log of UserContextManager: each step it takes, and how long each context took for a task.
 */
object ArticleIdChecker {
    private const val TAG = "UserContext"

    fun log(message: String, isError: Boolean = false) {
        if (isError) {
            Logger.e(TAG, message)
        } else {
            Logger.d(TAG, message)
        }
    }

    fun logTaskTime(context: IUserContext, task: IUserContext.Task, start: Long) {
        log("${task.name} ${context.javaClass.simpleName} took ${System.currentTimeMillis() - start} ms")
    }
}
