package com.ss.android.application.article.ad.holder

import com.ss.android.application.article.ad.model.ad.AdData

/** A page that shows an ad's landing page hands the ad's data to the views it hosts. */
interface AdDataHolder {
    fun getAdData(): AdData?
}
