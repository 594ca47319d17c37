/*
 * Holds a media item with optional poem info and a generated file path.
 */
package com.bytedance.i18n.ugc.pictures.model

import com.bytedance.i18n.ugc.bean.MediaItem

data class UgcEditedPictureItem(val image: MediaItem, var poemInfo: UgcEditedPoemInfo? = null, var generatedPictureFilePath: String? = null)
