package com.ss.android.article.ugc.quicksend.support

/**
 * One publish task of the task store (a row of publish_entity_new): its id, what it publishes
 * (PublishEntityFields) and the state it reached (PublishDefaults).
 */
data class PublishEntity(
    val fields: PublishEntityFields?,
    val id: Long = 0,
    val defaults: PublishDefaults?
) {
    /** The publish list's names for [id], [fields] and [defaults]. */
    val taskId: Long
        get() = id

    val task: PublishEntityFields
        get() = fields ?: PublishEntityFields()

    val state: PublishDefaults
        get() = defaults ?: PublishDefaults.pending()
}
