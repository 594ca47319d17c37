package com.ss.android.dynamic.chatroom.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Analytics event named group_click. It carries the entry source, Long group and item ids, media
 * id and name, content class and live id, each under its SerializedName key. All seven fields are
 * non-null, so callers must supply every one.
 */
class GroupClickEvent(
    @SerializedName("enter_from")
    val enterFrom: String,
    @SerializedName("group_id")
    val groupId: Long,
    @SerializedName("media_id")
    val mediaId: String,
    @SerializedName("media_name")
    val mediaName: String,
    @SerializedName("item_id")
    val itemId: Long,
    @SerializedName("content_class")
    val contentClass: String,
    @SerializedName("live_id")
    val liveId: String
) : JsonAsyncEvent() {
    override fun getEventName(): String = "group_click"
}
