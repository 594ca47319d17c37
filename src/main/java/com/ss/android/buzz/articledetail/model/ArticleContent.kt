/*
 * Holds one article's content as read by Gson from snake_case keys; absent numeric keys stay 0,
 * and absent text or image keys stay null.
 */
package com.ss.android.buzz.articledetail.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.ImageDescriptor

/**
 * Detail and thumbnail images use BzImage, while the gallery uses ImageDescriptor.
 */
data class ArticleContent(
    @SerializedName("group_id") val groupId: Long = 0,
    @SerializedName("item_id") val itemId: Long = 0,
    @SerializedName("aggr_type") val aggrType: Int = 0,
    @SerializedName("content") val content: String? = null,
    @SerializedName("image_detail") val imageDetails: List<BzImage>? = null,
    @SerializedName("thumb_image") val thumbImages: List<BzImage>? = null,
    @SerializedName("gallery") val gallery: List<ImageDescriptor>? = null
)
