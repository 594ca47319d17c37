package com.ss.android.application.article.share.refactor.info

/**
 * Plain text to share.
 */
open class ShareTextContent(val text: String)
