package com.bytedance.i18n.ugc.publish.linkpreview.bean

import com.ss.android.buzz.BzImage

/**
 * The preview card the publish page offers for a link in the title: its url, image and title.
 */
data class UgcPublishLinkPreviewItem(
    val url: String,
    val image: BzImage?,
    val title: String
)
