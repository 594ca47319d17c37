package com.ss.android.application.article.share.refactor.info

import com.ss.android.application.social.impl.SocialShareInfo

/**
 * A text that ends on the page the share lands on: the "{landingPage}" placeholder in it is
 * replaced by the link of socialParams.
 */
class ShareLandingPageContent(text: String, val socialParams: SocialShareInfo? = null) :
    ShareTextContent(text.replace(PLACEHOLDER, socialParams?.link.orEmpty())) {
    companion object {
        const val PLACEHOLDER = "{landingPage}"
    }
}
