package com.bytedance.i18n.business.ugc.challenge.ugcdetail.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BzImage

/** A song challenge as /ugc/song_detail answers it. */
class SongDetail(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("singer") val singer: String? = null,
    @SerializedName("cover") val cover: BzImage? = null,
    @SerializedName("user_count") val userCount: Long = 0,
    @SerializedName("media_type") val mediaType: String? = null,
    @SerializedName("music") val music: BuzzMusic? = null
)
