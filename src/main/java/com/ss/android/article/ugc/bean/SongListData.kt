package com.ss.android.article.ugc.bean

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzMusic

/**
 * A page of a song list: its songs, the cursor of the list's impression and whether more follow.
 */
class SongListData(
    @SerializedName("songs")
    val songs: List<BuzzMusic>? = null,
    @SerializedName("cursor")
    val cursor: Long? = null,
    @SerializedName("has_more")
    val hasMore: Boolean? = null,
    @Transient
    val error: String? = null
)
