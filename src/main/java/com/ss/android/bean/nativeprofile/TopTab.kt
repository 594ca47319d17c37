package com.ss.android.bean.nativeprofile

import com.google.gson.annotations.SerializedName

/**
 * One tab of a profile page: its id ("post", "album", "saved"), the name the server gives it and
 * whether the page opens on it.
 */
class TopTab {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("show_name")
    var showName: String? = null

    @SerializedName("is_default")
    var isDefault: Boolean = false

    @SerializedName("url")
    var url: String? = null
}
