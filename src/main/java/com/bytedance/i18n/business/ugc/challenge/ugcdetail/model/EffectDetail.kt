package com.bytedance.i18n.business.ugc.challenge.ugcdetail.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

/** An effect challenge as /ugc/effect_detail answers it. */
class EffectDetail(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("description") val description: String? = null,
    @SerializedName("cover") val cover: BzImage? = null,
    @SerializedName("user_count") val userCount: Long = 0,
    @SerializedName("media_type") val mediaType: String? = null
)
