package com.ss.android.application.article.share.refactor.info

import com.ss.android.application.social.impl.SocialShareInfo

/**
 * A titled message with its link; the social params, when set, name the link it lands on.
 */
class ShareMessageContent(val title: String, val text: String, val link: String) {
    var socialParams: SocialShareInfo? = null
        private set

    fun setSocialParams(params: SocialShareInfo) {
        socialParams = params
    }

    /** The message as one text: title, text and the landing link, each on its line when set. */
    fun toText(): String =
        listOf(title, text, socialParams?.link ?: link).filter { !it.isNullOrEmpty() }.joinToString("\n")
}
