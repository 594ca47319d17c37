package com.bytedance.i18n.ugc.upload

import android.os.Bundle
import com.ss.android.article.ugc.UgcType

/**
 * Posted when a UGC upload finished. [type] is "post" or "repost"; [extras] holds group_id,
 * item_id and origin_group_id (Longs) where known.
 */
class UploadDoneEvent(
    val success: Boolean,
    val type: String?,
    val ugcType: UgcType?,
    val extras: Bundle?,
    val sendChannel: UploadDoneSendChannel?
) {
    /**
     * The channel the item was published to; POPULAR when the upload named none.
     */
    fun publishInfo(): UploadDoneSendChannel = sendChannel ?: UploadDoneSendChannel.POPULAR

    /**
     * Where the published item goes; channelName is what routes and settings carry.
     */
    enum class UploadDoneSendChannel(val channelName: String) {
        POPULAR("0"),
        NEARBY("nearby"),
        GENERAL("general"),
        LATEST("latest"),
        TOPIC_DETAIL("topic_detail"),
        VOTE_TASK("vote_task"),
        PK("pk"),
        EXTERNAL("external")
    }
}
