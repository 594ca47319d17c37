/*
 * Mutable Gson-mapped pair of a reason id and its text.
 */
package com.ss.android.application.article.ad.model.ad

import com.google.gson.annotations.SerializedName

data class AdDislikeReason(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("text")
    var text: String? = null
)
