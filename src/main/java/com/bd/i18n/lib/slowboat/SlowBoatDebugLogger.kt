/*
 * Discards every call: extLog is never invoked, so building the message costs nothing.
 */
package com.bd.i18n.lib.slowboat

object SlowBoatDebugLogger {

    fun log(
        functionName: String,
        tag: String = "SlowBoatDebug",
        stage: SlowBoatDebugStage = SlowBoatDebugStage.P3,
        extLog: () -> String
    ) {
        // Intentionally a no-op.
    }

}
