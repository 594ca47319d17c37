/*
 * One page of edit-history items parsed by Gson, with paging fields; a failed fetch sets error,
 * which @Transient keeps out of serialization.
 */
package com.ss.android.buzz.edithistory

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import kotlin.jvm.Transient

class EditHistoryPage(
    @SerializedName("items")
    val items: List<EditHistoryBean>? = ArrayList(),

    @SerializedName("has_more")
    val hasMore: Boolean = false,

    @SerializedName("cursor")
    val cursor: Int = 0,
    @Transient
    val error: Exception? = null
) {
    val isSuccess: Boolean
        get() = error == null
}
