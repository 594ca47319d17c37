/*
 * Wraps the keyword list with a line limit, both read from JSON by Gson.
 */
package com.ss.android.buzz.articledetail.model

import com.google.gson.annotations.SerializedName

/**
 * If the keys are missing, the list stays empty and maxLines stays 1.
 */
data class RelevantKeywords(@SerializedName("data") val data: List<RelevantKeyword> = emptyList(),
                            @SerializedName("max_lines") val maxLines: Int = 1)
