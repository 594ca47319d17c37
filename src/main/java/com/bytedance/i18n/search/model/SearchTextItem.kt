/*
 * SearchItem subtype carrying a nullable string mapped from the "data" key.
 */
package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

class SearchTextItem(
    @SerializedName("data")
    var data: String? = null
) : SearchItem()
