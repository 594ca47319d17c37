package com.ss.android.buzz.section.prelink

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo

/**
 *
 * <div class="note-info">
 * 链接预览数据
 * </div>
 *
 */
class PreLinkData(
        val urlPreviewInfo: UrlPreviewInfo,
        val timestamp: Long,
        val item: ArticleModel?,
        private val enabled: Boolean
)
