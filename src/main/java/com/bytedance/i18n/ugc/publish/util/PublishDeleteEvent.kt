/*
 * Analytics event for a delete on the media edit page, sending the publish type under the key
 * publish_type.
 */
package com.bytedance.i18n.ugc.publish.util

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class PublishDeleteEvent(@SerializedName("publish_type") val publishType: String) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "publish_media_edit_page_delete"
    }
}
