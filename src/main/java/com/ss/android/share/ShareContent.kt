package com.ss.android.share

/**
 * The picture of an article share: its first url, mime type and image uri; a share panel item's
 * title and the app (platform, a package name) it sends to.
 */
class ShareContent(val firstUrl: String?, val mimeType: String?, val url: String?, val title: String? = null, val platform: String? = null)
