package com.bd.i18n.lib.slowboat.db.entity

import com.bd.i18n.lib.slowboat.db.model.UploadStatus

/** One row of file_entity: a file known by its media id, its upload state and when it was stored. */
data class FileEntity(
    val mediaId: String,
    val uploadStatus: UploadStatus?,
    val timeStamp: Long
)
