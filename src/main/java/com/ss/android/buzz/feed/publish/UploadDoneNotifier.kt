/*
 * Reacts to a finished upload by reporting success to the PublishManager service. For picture-text
 * and vote posts it also posts an UploadDoneEvent on the default EventBus. The optional callback
 * fills a fresh Bundle for each consumer, so it may run twice in one call.
 */
package com.ss.android.buzz.feed.publish

import android.os.Bundle
import com.bytedance.i18n.PublishManager
import com.bytedance.i18n.PublishSuccessListener
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import com.ss.android.article.ugc.PublishBeanType
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.upload.UploadDoneListener
import org.greenrobot.eventbus.EventBus

@ServiceBinding(UploadDoneListener::class)
class UploadDoneNotifier : UploadDoneListener {
    override fun onUploadDone(
        publishBeanType: PublishBeanType,
        ugcType: UgcType,
        itemId: Long,
        groupId: Long,
        sendChannel: UploadDoneEvent.UploadDoneSendChannel,
        extraBundleCallback: ((Bundle) -> Unit)?
    ) {
        val publishManager = ServiceFactory.getService(PublishManager::class.java)
        val publishToastBundle = Bundle()
        // The callback fills the toast bundle; without a callback it stays empty.
        extraBundleCallback?.invoke(publishToastBundle)
        publishManager.notifyPublishSuccess(
            PublishSuccessListener(
                publishBeanType,
                sendChannel,
                publishToastBundle
            )
        )
        // Only these two content types are broadcast; other types get just the success notice.
        if (ugcType == UgcType.WORD_WITH_PIC || ugcType == UgcType.VOTE) {
            val eventData = Bundle()
            // A separate bundle keeps the ids added below out of the toast bundle.
            extraBundleCallback?.invoke(eventData)
            // The ids are written after the callback, so they overwrite any group_id or item_id it
            // set.
            eventData.putLong("group_id", groupId)
            eventData.putLong("item_id", itemId)
            EventBus.getDefault().post(
                UploadDoneEvent(
                    true,
                    "post",
                    ugcType,
                    eventData,
                    sendChannel
                )
            )
        }
    }
}
