package com.ss.android.notification.entity

import com.google.gson.annotations.SerializedName

/**
 * One page of the notification list: its notifications (older servers send them as msg_list),
 * whether more pages follow, and the cursor that asks for the next one.
 */
data class NotificationListResponse(
    @SerializedName("notifications")
    val notifications: List<NotificationBean>? = null,
    @SerializedName("msg_list")
    val msgList: List<NotificationBean>? = null,
    @SerializedName("min_behot_time")
    val minBehotTime: Long? = null,
    @SerializedName("has_more")
    val hasMore: Boolean = false
)
