/*
 * Produces a lazy log message that names the task id whose upload is cancelled.
 */
package com.bd.i18n.lib.slowboat.core

class CancelUploadLogLambda(private val taskID: Int) : () -> String {
    override fun invoke() = "cancel upload $taskID"
}
