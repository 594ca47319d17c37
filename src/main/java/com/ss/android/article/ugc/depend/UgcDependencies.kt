package com.ss.android.article.ugc.depend

import android.content.Context
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.ugc.UgcSettingsSource

/**
 * What the UGC module takes from the app; the app's implementation is found through ServiceFactory.
 */
interface UgcDependencies {

    val appContext: Context

    val settings: UgcSettingsSource

    companion object {
        val inst: UgcDependencies
            get() = ServiceFactory.getService(UgcDependencies::class.java)
    }
}
