package com.bytedance.i18n.ugc.feed.impl.uploadcard.event

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import org.json.JSONObject

/**
 * A sent post's card as the feed got it: its group id, its kind (video, image, vote, unsure) and
 * whether its local files were attached.
 */
class UploadResultEvent(groupId: String, cardType: String, extraInfo: String) : JsonAsyncEvent() {
    init {
        putJsonObjects(JSONObject().put("group_id", groupId).put("card_type", cardType).put("extra_info", extraInfo))
    }

    override fun getEventName(): String = "ugc_upload_result"
}
