/*
 * Formats a stack frame with its standard toString and can be passed wherever a function value is
 * expected.
 */
package com.bd.i18n.lib.slowboat.core

object StackTraceFormatter : (StackTraceElement) -> String {
    override fun invoke(element: StackTraceElement) = element.toString()
}
