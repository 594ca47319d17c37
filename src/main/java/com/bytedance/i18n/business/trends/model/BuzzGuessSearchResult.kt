/*
 * Gson model of a guessed-search response; each property is read from the JSON key named in its
 * SerializedName annotation.
 */
package com.bytedance.i18n.business.trends.model

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable and default to null, so a key absent from the JSON stays null.
 */
data class BuzzGuessSearchResult(@SerializedName("count") var count: Int? = null,
                                 @SerializedName("title") var title: String? = null,
                                 @SerializedName("max_line") var maxLine: Int? = null,
                                 @SerializedName("impr_id") var imprId: Long? = null,
                                 @SerializedName("queries") var queries: List<BuzzGuessSearchData>? = null)
