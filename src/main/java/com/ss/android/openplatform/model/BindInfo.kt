package com.ss.android.openplatform.model

import com.google.gson.annotations.SerializedName

/**
 * Another app's account that asks to be bound: its token, user, session, platform and profile.
 */
class BindInfo(
    @SerializedName("token") val token: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("session_id") val sessionId: String? = null,
    @SerializedName("platform") val platform: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("nickname") val nickname: String? = null
)
