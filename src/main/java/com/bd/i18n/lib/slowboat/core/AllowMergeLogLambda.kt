/*
 * Supplies a fixed log message text saying that a merged upload is allowed.
 */
package com.bd.i18n.lib.slowboat.core

object AllowMergeLogLambda : () -> String {
    override fun invoke() = "Allow merge Upload"
}
