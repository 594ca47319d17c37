package com.bytedance.i18n

import android.os.Bundle
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import org.json.JSONObject

/**
 * A publish task as the publish list shows it: the task's id, the post it came from, what it
 * posts, the upload keys of its pictures or video, the channel it goes to and its extras.
 */
data class TaskItem(
    val taskId: Long,
    val sourceId: String?,
    val publishType: PublishParams,
    val imageKeys: List<String>,
    val mediaKey: String?,
    val channel: UploadDoneEvent.UploadDoneSendChannel,
    val extra: JSONObject,
    val bundle: Bundle
) {
    /** [taskId] as the retry event names it. */
    val contentId: Long
        get() = taskId
}
