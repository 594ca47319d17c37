package com.bytedance.i18n.ugc.publish.background.ui.categorieslist

import com.ss.android.article.ugc.bean.WordBackgroundImg

/**
 * A background was tapped in the picker.
 */
interface WordBackgroundClickListener {
    fun onClick(item: WordBackgroundImg)
}
