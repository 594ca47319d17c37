package com.ss.android.buzz.pushsetting.model

import com.google.gson.annotations.SerializedName

/**
 * fetchSettings sets error only when a fetch fails, and then leaves notificationSettings null;
 * it is no part of the JSON.
 */
class PushSettingsModel(
    @SerializedName("notification_sections")
    val notificationSettings: List<PushSettingGroup>? = null,
    @Transient
    val error: Exception? = null
)
