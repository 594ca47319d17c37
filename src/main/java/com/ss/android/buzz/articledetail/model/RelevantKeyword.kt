/*
 * Maps one keyword entry, holding its display text and an open URL, from JSON.
 */
package com.ss.android.buzz.articledetail.model

import com.google.gson.annotations.SerializedName

data class RelevantKeyword(@SerializedName("content") val content: String? = null,
                           @SerializedName("open_url") val openUrl: String? = null)
