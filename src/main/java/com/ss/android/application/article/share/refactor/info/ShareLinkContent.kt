package com.ss.android.application.article.share.refactor.info

/**
 * A link shared with its title (and the url of its picture, if any).
 */
class ShareLinkContent(val title: String, val imageUrl: String, val link: String)
