/*
 * Runs an UpdateAction; UpdateActionExecutorImpl does nothing unless shouldShow.
 */
package com.ss.android.buzz.uggather.home.update

interface UpdateActionExecutor {
    fun execute(action: UpdateAction)
}
