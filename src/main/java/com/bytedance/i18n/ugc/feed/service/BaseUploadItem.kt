package com.bytedance.i18n.ugc.feed.service

/**
 * Sealed, so a when over items can be exhaustive; subclasses supply titleRes.
 */
sealed class BaseUploadItem(val type: UploadType, val titleRes: Int)
