package com.bd.i18n.lib.slowboat.db.entity

/** One row of the upload_item view: a task with the file row of its media id. */
data class UploadItem(
    val task: TaskEntity?,
    val file: FileEntity?
)
