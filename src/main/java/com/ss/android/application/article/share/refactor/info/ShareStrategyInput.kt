package com.ss.android.application.article.share.refactor.info

import com.ss.android.application.article.share.dialog.ShareVideoContent

/**
 * A video file shared with a text.
 */
class ShareStrategyInput(val videoContent: ShareVideoContent, val textContent: ShareTextContent)
