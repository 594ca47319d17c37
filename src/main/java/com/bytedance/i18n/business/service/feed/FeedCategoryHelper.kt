/*
 * Classifies feed category ids by exact string comparison; a category counts as supported when it
 * is "0", "72" or one of the two ids in isSpecialCategory.
 */
package com.bytedance.i18n.business.service.feed

object FeedCategoryHelper {
    @JvmStatic
    fun isCategory72(category: String): Boolean {
        return category == "72"
    }

    @JvmStatic
    fun isCategory0(category: String): Boolean {
        return category == "0"
    }

    @JvmStatic
    fun isSupportedCategory(category: String): Boolean {
        return isCategory0(category) || isCategory72(category) ||
            isSpecialCategory(category)
    }

    @JvmStatic
    fun isSpecialCategory(category: String): Boolean {
        // The set is rebuilt on every call and matching is exact, so "0518" or " 518" is not
        // special.
        return category in setOf("518", "536")
    }
}
