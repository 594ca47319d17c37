package com.bd.i18n.lib.slowboat.db.model

/**
 * The upload state of one file as the upload store keeps it (the columns status_code,
 * status_extra, int_extra, tos_key of file_entity): its code, the text that goes with it, a number
 * for its step and the storage key the server gave the file.
 */
data class UploadStatus(
    val statusCode: Int,
    val statusExtra: String?,
    val intExtra: Int,
    val tosKey: String?
)
