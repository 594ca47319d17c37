/*
 * A Gson-mapped label with an id and a text, both nullable and null by default.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

data class AnchorLabel(
    @SerializedName("label_id")
    var labelId: String? = null,
    @SerializedName("label_text")
    var labelText: String? = null
)
