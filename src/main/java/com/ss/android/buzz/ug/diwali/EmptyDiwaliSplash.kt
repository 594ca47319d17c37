/*
 * A DiwaliBannerHelper whose methods do nothing, so callers get no banner, no download and an
 * empty title.
 */
package com.ss.android.buzz.ug.diwali

import android.content.Context

class EmptyDiwaliSplash : DiwaliBannerHelper {
    override fun showBanner(context: Context) {
    }

    override fun hideBanner(context: Context) {
    }

    override fun refreshBanner(context: Context?) {
    }

    override fun getBannerTitle(): String {
        return ""
    }
}
