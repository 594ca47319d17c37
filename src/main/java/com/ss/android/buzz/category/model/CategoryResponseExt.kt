package com.ss.android.buzz.category.model

import com.ss.android.buzz.category.CategoryResponse

/**
 * One line for the debug log: each category as "id:name", or the local error when there is no list.
 */
fun CategoryResponse.toDebugString(): String =
    categoryList?.joinToString(prefix = "[", postfix = "]") { "${it.category}:${it.name}" }
        ?: "error=${error?.message}"
