package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * A banner the server sends for a page's banner slot; its url is the page the banner opens.
 */
class Banner(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("image")
    private val image: BzImage? = null,
    /**
     * Hours the banners of its slot stay cached, when the server gives it.
     */
    @SerializedName("refresh_interval")
    val refreshInterval: Int? = null
) {
    /**
     * The page the banner opens (its url).
     */
    fun getLink(): String? = url

    fun getImage(): BzImage? = image
}
