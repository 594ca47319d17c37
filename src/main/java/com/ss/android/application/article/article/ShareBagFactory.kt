package com.ss.android.application.article.article

import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.article.share.base.ShareActionsBag
import com.ss.android.buzz.ShareSwitches

/**
 * The bag a share panel picks its actions by, for an article (none: sharing as the defaults
 * allow); sources name where the panel was opened.
 */
object ShareBagFactory {
    @JvmStatic
    fun create(article: Article?, sources: Array<String>): ShareActionsBag = ShareActionsBag(
        gifVideoMode = article?.mArticleClass == "Gallery Gif",
        isMyVideo = article != null && article.hasVideo() && article.mMediaId == SpipeData.getInstance().userId,
        shareSwitches = article?.mActionControl ?: ShareSwitches(),
        source = sources.joinToString(",")
    )
}
