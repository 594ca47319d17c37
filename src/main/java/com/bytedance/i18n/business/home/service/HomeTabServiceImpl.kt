package com.bytedance.i18n.business.home.service

import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.feed.service.UploadCardService
import com.bytedance.i18n.ugc.upload.UploadDoneEvent
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A finished upload goes to the top of the home feed as an upload card, under the channel it was
 * published to; without an upload card service the feed is left as it is.
 */
@ServiceBinding(HomeTabService::class)
class HomeTabServiceImpl : HomeTabService {
    override suspend fun insertPublishedItem(fragment: Fragment, event: UploadDoneEvent, groupId: Long, itemId: Long) {
        val uploadCardService = ServiceFactory.getServiceOrNull(UploadCardService::class.java) ?: return
        suspendCoroutineUninterceptedOrReturn<Unit> {
            uploadCardService.upload(groupId, itemId, event.publishInfo().channelName, emptyList(), it)
        }
    }
}
