/*
 * Builds a challenge's share link from the base URL, a "challenge" path and optional ids.
 */
package com.ss.android.application.share.challenge

import android.net.Uri
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(ChallengeShareUrlService::class)
class ChallengeShareUrlServiceImpl : ChallengeShareUrlService {
    /** The app's share page on its server, naming the effect or the song. */
    override fun getShareUrl(effectId: Long?, songId: Long?): String {
        val builder = Uri.parse(UrlConstants.BASE_URL).buildUpon().appendPath("challenge")
        // Each id is added only when non-null: effectId 5 with songId null gives
        // ".../challenge?effect_id=5", and both null give the bare path.
        effectId?.let { builder.appendQueryParameter("effect_id", it.toString()) }
        songId?.let { builder.appendQueryParameter("song_id", it.toString()) }
        return builder.build().toString()
    }
}
