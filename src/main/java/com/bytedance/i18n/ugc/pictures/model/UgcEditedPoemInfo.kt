/*
 * Holds optional poem text, poem, category and text style for an edited picture, and only the text
 * can be changed.
 */
package com.bytedance.i18n.ugc.pictures.model

import com.bytedance.i18n.ugc.pictures.deprecated.pic.model.PoemCategory
import com.bytedance.i18n.ugc.pictures.deprecated.pic.model.PoemItem

data class UgcEditedPoemInfo(var text: String? = null, val poem: PoemItem? = null, val category: PoemCategory? = null, val viewProperties: TextStyle? = null)
