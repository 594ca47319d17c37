package com.bytedance.i18n.business.home.service

import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.upload.UploadDoneEvent

/**
 * The home tab's part in a finished upload: puts the published item at the top of the home feed.
 */
interface HomeTabService {
    suspend fun insertPublishedItem(fragment: Fragment, event: UploadDoneEvent, groupId: Long, itemId: Long)
}
