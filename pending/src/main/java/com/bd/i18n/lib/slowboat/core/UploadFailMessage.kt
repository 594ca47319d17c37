/*
 * Builds the one-line failure text for a media upload, including the error, the autoRetry flag and
 * whatever UploadEventManager.popAllImageEvents() returns.
 */
package com.bd.i18n.lib.slowboat.core

import com.ss.ttuploader.UploadEventManager

internal class UploadFailMessage (
    private val mediaID: String,
    private val error: String,
    private val autoRetry: Boolean
) {
    operator fun invoke(): String {
        return "ttuploader failed $mediaID  $error ${UploadEventManager.instance.popAllImageEvents()} autoRetry: $autoRetry"
    }
}
