/*
 * Gson-mapped following threshold and count, both -1 when left unset in Kotlin, plus an error
 * slot.
 */
package com.bytedance.i18n.business.category.tab.model

import com.google.gson.annotations.SerializedName

class FollowingCountConfig(
    @SerializedName("following_threshold") @JvmField val followingThreshold: Int = -1,
    @SerializedName("following_count") val followingCount: Int = -1,
    @JvmField var error: Exception? = null
)
