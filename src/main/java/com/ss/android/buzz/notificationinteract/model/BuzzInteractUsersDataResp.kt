package com.ss.android.buzz.notificationinteract.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so readers must null-check even hasMore and the timestamps. nextCursor
 * and exception have no JSON name mapping; the exception is left out of the JSON mapping.
 */
data class BuzzInteractUsersDataResp(
        @SerializedName("data")
        var notifications: List<BuzzNotificationInteractItem>? = null,
        @SerializedName("has_more")
        var hasMore: Boolean? = false,
        @SerializedName("max_behot_time")
        var maxBehotTime: Long? = 0L,
        @SerializedName("min_behot_time")
        var minBehotTime: Long? = 0L,
        var nextCursor: Long? = 0L,
        @Transient
        var exception: Exception? = null
)
