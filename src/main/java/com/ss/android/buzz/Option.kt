/*
 * One poll choice as Gson reads it: id, text, a selected flag and a count.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

data class Option(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("text")
    var text: String = "",
    @SerializedName("selected")
    var selected: Boolean = false,
    @SerializedName("count")
    var count: Int = 0
)
