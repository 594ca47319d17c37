package com.ss.android.buzz

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One of a recommended user's posts as the recommendation lists it: its ids, cover and type
 * ("Video" for a video).
 */
@Parcelize
data class ArticleMeta(
    @SerializedName("group_id") val groupId: Long = 0L,
    @SerializedName("item_id") val itemId: Long = 0L,
    @SerializedName("cover_url") val coverUrl: String? = null,
    @SerializedName("article_type") val articleType: String? = null
) : Parcelable
