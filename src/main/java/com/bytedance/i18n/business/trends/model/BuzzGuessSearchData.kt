/*
 * Gson-bound suggestion with id, text and impression id, each nullable and null by default.
 */
package com.bytedance.i18n.business.trends.model

import com.google.gson.annotations.SerializedName

data class BuzzGuessSearchData(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("text") var text: String? = null,
    @SerializedName("impression_id") var imprId: Long? = null
)
