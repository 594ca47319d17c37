package com.bytedance.i18n.ugc.pictures.deprecated.pic.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

/**
 * A category of ready-made words for the picture editor, shown by its name and image.
 */
data class PoemCategory(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val title: String? = null,
    @SerializedName("image")
    val image: BzImage? = null,
    @SerializedName("items")
    val items: List<PoemItem>? = null
) : PicBean
