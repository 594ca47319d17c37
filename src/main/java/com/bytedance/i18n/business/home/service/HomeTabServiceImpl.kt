package com.bytedance.i18n.business.home.service

import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.ugc.upload.UploadDoneEvent

@ServiceBinding(HomeTabService::class)
class HomeTabServiceImpl : HomeTabService {
    // The code's home feed has no way to take an item in from outside, so the item comes with the feed's next load.
    override suspend fun insertPublishedItem(fragment: Fragment, event: UploadDoneEvent, groupId: Long, itemId: Long) {
    }
}
