package com.bd.i18n.lib.slowboat.db.entity

/** What a task uploads (columns of task_entity): the file, its type, its media id and the task's extra JSON. */
data class UploadBean(
    val path: String,
    val mimeType: String,
    val taskMediaId: String,
    val veStateId: Long?,
    val quickPassJson: String?,
    val uploadExtraJsonString: String
)
