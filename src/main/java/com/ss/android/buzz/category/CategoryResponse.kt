/*
 * Category list response. error is transient, so Gson neither reads nor writes it.
 */
package com.ss.android.buzz.category

import com.google.gson.annotations.SerializedName

class CategoryResponse(
    @SerializedName("category_list") val categoryList: List<CategoryItem>? = null,
    @Transient val error: Exception? = null
)
