package com.bytedance.i18n.business.video.facade.service.config

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.ss.android.network.utils.NetworkUtils

class FeedCategoriesPlayConfig {
    @SerializedName("categories")
    var categories: List<CategoryPlayConfigItem>? = null

    /**
     * Type 0 always plays automatically, type 1 only when the network check passes,
     * any other type or a missing category does not.
     */
    fun canAutoPlay(context: Context, category: String?): Boolean {
        var canPlay = false
        // Only the first entry whose categoryName equals category counts, so later duplicates are
        // ignored; a null category matches an entry with a null name.
        val autoPlayType = categories?.filter { it.categoryName == category }?.elementAtOrNull(0)?.autoPlayType
        if (autoPlayType != null) {
            canPlay = when (autoPlayType) {
                0 -> true
                1 -> NetworkUtils.isNetworkAvailable(context)
                else -> false
            }
        }
        // A null categories list, no matching entry or a null autoPlayType all give false.
        return canPlay
    }
}
