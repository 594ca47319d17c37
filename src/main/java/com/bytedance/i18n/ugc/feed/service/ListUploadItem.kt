package com.bytedance.i18n.ugc.feed.service

import id.co.quavinia.R

/**
 * Both time bounds and tags are nullable, each independent of the others.
 */
class ListUploadItem(
    type: UploadType,
    val startTime: Long?,
    val endTime: Long?,
    val tags: List<String>?
) : BaseUploadItem(type, R.string.apn) {
    /** The sent post's group id, as the upload manager puts it in [startTime]. */
    fun groupId(): Long? = startTime

    /** The sent post's item id, as the upload manager puts it in [endTime]. */
    fun itemId(): Long? = endTime

    /** The task's uploaded files, as the upload manager puts them in [tags]. */
    fun filePaths(): List<String> = tags.orEmpty()
}
