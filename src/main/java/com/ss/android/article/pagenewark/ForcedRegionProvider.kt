/*
 * Answers both the app key and the app secret with the single region string given to the
 * constructor.
 */
package com.ss.android.article.pagenewark

import com.bytedance.i18n.session.AppCredentials

class ForcedRegionProvider(private val forceRegion: String) : AppCredentials {
    override fun getAppKey(): String = forceRegion

    override fun getAppSecret(): String = forceRegion

}
