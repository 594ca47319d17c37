package com.bytedance.i18n.ugc.publish.background.ui.categorieslist

/**
 * A row of the word background picker: a category title, the "none" choice or a background.
 */
abstract class CategoryListItem(val itemId: String, open val isSelect: Boolean)
