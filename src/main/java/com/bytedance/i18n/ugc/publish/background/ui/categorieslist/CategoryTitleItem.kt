package com.bytedance.i18n.ugc.publish.background.ui.categorieslist

/**
 * A category's name above its backgrounds.
 */
data class CategoryTitleItem(val name: String, override val isSelect: Boolean) : CategoryListItem("title:$name", isSelect)
