/*
 * Gson model of one followed user, with each property read from the JSON key named in its
 * SerializedName annotation.
 */
package com.ss.android.buzz.repost.metion.model

import com.google.gson.annotations.SerializedName

/**
 * The follow states are Int flags rather than Booleans, and id is a non-null Long.
 */
data class BuzzFollowingUser(
        @SerializedName("user_id")
        val id: Long,

        @SerializedName("name")
        val name: String?,

        @SerializedName("icon_url")
        val avatarUrl: String?,

        @SerializedName("pendant")
        val pendant: String?,

        @SerializedName("description")
        val description: String?,

        @SerializedName("is_following")
        val isFollowing: Int,

        @SerializedName("is_followed")
        val isFollowed: Int,

        @SerializedName("user_auth_info")
        val authInfo: String?
)
