/*
 * Forwards a finished upload to the upload card service, passing the group and item ids, the
 * event's channel name and an empty list.
 */
package com.ss.android.buzz

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.feed.service.UploadCardService
import com.bytedance.i18n.ugc.upload.UploadDoneEvent

suspend fun BuzzMainFragment.uploadFinishedPost(event: UploadDoneEvent, gid: Long, itemId: Long) {
    ServiceFactory.getService(UploadCardService::class.java).upload(gid, itemId, event.publishInfo().channelName, emptyList())
}
