package com.bd.i18n.lib.slowboat.db.entity

/** One row of task_entity: an upload asked for on a channel; taskId 0 lets the store number it. */
data class TaskEntity(
    val channel: String,
    val taskId: Int,
    val uploadBean: UploadBean?
)
