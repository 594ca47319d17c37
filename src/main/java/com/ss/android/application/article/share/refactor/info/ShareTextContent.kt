package com.ss.android.application.article.share.refactor.info

/**
 * Plain text to share.
 */
class ShareTextContent(val text: String)
