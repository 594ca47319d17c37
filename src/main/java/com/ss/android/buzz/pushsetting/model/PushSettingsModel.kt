package com.ss.android.buzz.pushsetting.model

import com.google.gson.annotations.SerializedName

/**
 * fetchSettings sets error only when a fetch fails, and then leaves notificationSettings null.
 */
class PushSettingsModel(
    @SerializedName("notification_sections")
    val notificationSettings: List<PushSettingGroup>? = null,
    val error: Exception? = null
)
