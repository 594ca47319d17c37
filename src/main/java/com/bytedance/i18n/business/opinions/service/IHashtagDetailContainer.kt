package com.bytedance.i18n.business.opinions.service

/**
 * A page that shows a hashtag's feeds in tabs.
 */
interface IHashtagDetailContainer {
    /** Whether the category is one of a hashtag's feeds. */
    fun isHashtagCategory(categoryName: String?): Boolean

    fun getTabProvider(): IHashtagTabProvider?
}
