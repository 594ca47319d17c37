package com.bytedance.i18n

import android.os.Bundle
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import org.json.JSONObject

/**
 * A publish task as the publish list shows it: the task's id, the post it came from, what it
 * posts, the upload keys of its pictures or video, the channel it goes to, its extras, and the
 * post's title and first file.
 */
data class TaskItem(
    val taskId: Long,
    val sourceId: String?,
    val publishType: PublishParams,
    val imageKeys: List<String>,
    val mediaKey: String?,
    val channel: UploadDoneEvent.UploadDoneSendChannel,
    val extra: JSONObject,
    val bundle: Bundle,
    val title: String? = null,
    val coverUrl: String? = null
) {
    fun taskId(): Long = taskId

    /** The post's title and its first file (the upload card's cover). */
    fun title(): String? = title

    fun coverUrl(): String? = coverUrl

    fun channel(): UploadDoneEvent.UploadDoneSendChannel = channel

    /** The topics the post names (their ids, comma-separated), as the publish list put them. */
    fun topicId(): String? = bundle.getString("topic_ids")

    /** [taskId] as the retry event names it. */
    val contentId: Long
        get() = taskId
}
