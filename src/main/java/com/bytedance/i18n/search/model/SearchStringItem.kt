/*
 * A SearchItem whose Gson "data" field holds a nullable string.
 */
package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

class SearchStringItem(
    @SerializedName("data")
    var data: String? = null

) : SearchItem()
