/*
 * Formats the log text for an exception raised while updating a file entity.
 */
package com.bd.i18n.lib.slowboat.core

internal class UpdateFileEntityFailLog (val e: Exception) {
    operator fun invoke(): String {
        return "ttuploader update file entity found exception $e"
    }
}
