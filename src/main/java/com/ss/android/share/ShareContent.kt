package com.ss.android.share

/**
 * The picture of an article share: its first url, mime type and image uri.
 */
class ShareContent(val firstUrl: String?, val mimeType: String?, val url: String?)
