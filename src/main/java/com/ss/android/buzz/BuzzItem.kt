package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * A banner slot's content as the server sends it (/community/banner): its banners, first one
 * first.
 */
class BuzzItem(
    @SerializedName("banners")
    val banners: List<Banner>? = null
)
