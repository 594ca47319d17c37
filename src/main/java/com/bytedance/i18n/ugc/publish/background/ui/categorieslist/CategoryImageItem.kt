package com.bytedance.i18n.ugc.publish.background.ui.categorieslist

import com.ss.android.article.ugc.bean.WordBackgroundImg

/**
 * One background of a category, selected or not.
 */
data class CategoryImageItem(val image: WordBackgroundImg, val isSelected: Boolean) : CategoryListItem(image.id, isSelected) {
    override val isSelect: Boolean
        get() = isSelected

    val backgroundImg: WordBackgroundImg?
        get() = image
}
