package com.ss.android.application.article.share.refactor.info

import com.ss.android.buzz.watermark.refactor.NoWaterMarkMaterial

/**
 * A picture (by its url, without a watermark) shared with a text.
 */
class ShareImageContent(val image: NoWaterMarkMaterial, val textContent: ShareTextContent)
