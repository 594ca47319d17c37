package com.bytedance.i18n.ugc.feed.service

/**
 * Sealed, so a when over items can be exhaustive; subclasses supply titleRes.
 */
sealed class BaseUploadItem(val type: UploadType, val titleRes: Int) {
    /** [titleRes] as the upload card reads it: the text of the card's state. */
    fun statusTextRes(): Int = titleRes

    fun uploadType(): UploadType = type
}
