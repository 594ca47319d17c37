/*
 * Produces a lazy log message that names the event type whose report threw.
 */
package com.bd.i18n.lib.slowboat.core

class ReportEventFailureLogLambda(private val logType: String) : () -> String {
    override fun invoke() = "Got exception when report event $logType"
}
