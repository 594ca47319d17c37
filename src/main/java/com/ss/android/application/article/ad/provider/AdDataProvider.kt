package com.ss.android.application.article.ad.provider

import com.ss.android.application.article.ad.model.ad.AdData

/**
 * A page that shows an ad: the ad its links are opened for.
 */
interface AdDataProvider {
    fun getAdData(): AdData?
}
