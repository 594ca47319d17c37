package com.ss.android.buzz.highlight

import com.google.gson.annotations.SerializedName

/**
 * A "new" highlight the server puts on an entry (a category, a tab); shown until the user has
 * seen it.
 */
class HighLight(
    @SerializedName("highlight_id")
    val highLightId: String? = null
)
