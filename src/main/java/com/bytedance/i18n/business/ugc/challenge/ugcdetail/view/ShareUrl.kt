/*
 * Picks a challenge share link by type: a song id goes into the service's second argument, an
 * effect id into its first, and any other type gets a fixed deep link.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.view

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.share.challenge.ChallengeShareUrlService

fun buildShareUrl(shareBean: ChallengeDetailHeaderModel): String {
    return when (shareBean.type) {
        "song" -> ServiceFactory.get(ChallengeShareUrlService::class.java).getShareUrl(null, shareBean.id)
        "effect" -> ServiceFactory.get(ChallengeShareUrlService::class.java).getShareUrl(shareBean.id, null)
        else -> "exampleapp://home/main"
    }
}
