package com.ss.android.application.article.ad.model.ad

/** The ad a landing page was opened for: its data and the page's URL. */
class AdInfo(val ad: Ad?, val url: String?) {
    val adData: AdData?
        get() = ad?.adInfo
}
