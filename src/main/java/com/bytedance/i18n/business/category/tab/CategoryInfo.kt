/*
 * Pairs a category name with its position; both are fixed at construction.
 */
package com.bytedance.i18n.business.category.tab

class CategoryInfo(
        val category: String,
        val position: Int
)
