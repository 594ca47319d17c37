/*
 * Mutable holder for an ad key and an Ad, together with whether video playback continues and from
 * which position.
 */
package com.ss.android.application.article.ad.model

import com.ss.android.application.article.ad.model.ad.Ad

data class AdRouterInfo(
        var adKey: String? = null,
        var continueVideoPlay: Boolean = false,
        var continuePlayPosition: Long = 0,
        var inhouseNativeAd: Ad? = null)
