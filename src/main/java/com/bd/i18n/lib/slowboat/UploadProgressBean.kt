/*
 * Immutable record of one upload task's file, ids and status.
 */
package com.bd.i18n.lib.slowboat

import com.bd.i18n.lib.slowboat.db.model.UploadStatus

data class UploadProgressBean(
    val filePath: String,
    val mimeType: String,
    val mediaID: String,
    val taskID: Int,
    val uploadStatus: UploadStatus
)
