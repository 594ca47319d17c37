package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * A banner the server sends for a page's banner slot; its url is the page the banner opens.
 */
class Banner(
    @SerializedName("url")
    val url: String? = null
)
