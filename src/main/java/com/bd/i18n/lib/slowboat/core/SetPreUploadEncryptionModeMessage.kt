/*
 * Supplies a fixed debug message naming pre-upload encryption mode 2.
 */
package com.bd.i18n.lib.slowboat.core

internal object SetPreUploadEncryptionModeMessage : () -> String {

    override fun invoke(): String {
        return "set PreUploadEncryptionMode 2"
    }
}
