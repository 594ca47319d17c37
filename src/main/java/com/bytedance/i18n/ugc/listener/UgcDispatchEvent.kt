package com.bytedance.i18n.ugc.listener

import com.bytedance.i18n.ugc.feed.service.UploadType
import com.bytedance.i18n.ugc.upload.UploadDoneEvent

/**
 * What the UGC screens and the publisher hand to [UgcEventListener]: [type] 0 = publish failed,
 * 1 = published ([groupId], [uploadType]), 2 = the UGC flow was left or handed on ([sendChannel]
 * is where the post goes).
 */
class UgcDispatchEvent(
    val type: Int,
    val groupId: Long? = null,
    val uploadType: UploadType? = null,
    val sendChannel: UploadDoneEvent.UploadDoneSendChannel? = null
)
