/*
 * Holds one piece of repost title text, with optional rich content, colon and spacing flags and an
 * offset.
 */
package com.bytedance.i18n.ugc.publish.title.bean

import com.ss.android.article.ugc.bean.TitleRichContent

data class RepostContentBlock(
    val content: String,
    val richContent: TitleRichContent? = null,
    val needColon: Boolean = false,
    val nextBlockHasColon: Boolean = false,
    val needSpaceAfterColon: Boolean = false,
    val offset: Int = 0
)
