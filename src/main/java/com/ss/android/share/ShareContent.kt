package com.ss.android.share

/**
 * The picture of an article share: its first url, mime type and image uri; a share panel item's
 * title and the app (platform, a package name) it sends to.
 */
class ShareContent(val firstUrl: String?, val mimeType: String?, val url: String?, val title: String? = null, val platform: String? = null) {
    /**
     * The text of a share of a model that is no article (a topic's link), and the extra sent after it.
     */
    var text: String? = null
        private set
    var extra: String? = null
        private set

    /**
     * Where the share starts from, as the share events carry it.
     */
    var shareSourceType = 0
        private set

    /**
     * A share of a model that is no article: its title, description, text (its link), image url,
     * group and item ids, log extra, share token and the extra sent after the text.
     */
    constructor(
        title: String?, description: String?, text: String?, imageUrl: String?, groupId: Long, itemId: Long,
        logExtra: String?, shareToken: Long, extra: String?
    ) : this(imageUrl, null, null, title) {
        this.text = text
        this.extra = extra
    }

    fun setSourceType(sourceType: Int) {
        shareSourceType = sourceType
    }
}
