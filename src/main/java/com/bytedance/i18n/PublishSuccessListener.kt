package com.bytedance.i18n

import android.os.Bundle
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.article.ugc.PublishBeanType

/**
 * A post that was published: its kind, the channel it went to and the extras its publisher added
 * (topic ids, trace id), handed to the registered publish callbacks.
 */
data class PublishSuccessListener(
    val publishBeanType: PublishBeanType,
    val sendChannel: UploadDoneEvent.UploadDoneSendChannel,
    val extras: Bundle
)
