package com.ss.android.application.article.share.refactor

/**
 * A share action to the package of the app that takes it: the name the page's share strategies use
 * for [ShareActionMapper.toSharePlatform].
 */
object SharePlatformMapper {
    @JvmStatic
    fun toPlatform(action: BuzzShareAction): String? = ShareActionMapper.toSharePlatform(action)
}
