package com.ss.android.article.ugc.depend

import android.content.Context
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.ugc.UgcSettingsSource
import com.ss.android.utils.ErrorReporter

/**
 * What the UGC module takes from the app; the app's implementation is found through ServiceFactory.
 */
interface UgcDependencies {

    val appContext: Context

    val settings: UgcSettingsSource

    /**
     * Where the UGC screens report what went wrong without crashing; the app's error reporter.
     */
    fun getExceptionMonitor(): UgcExceptionMonitor = UgcExceptionMonitor { ErrorReporter.report(it) }

    companion object {
        val inst: UgcDependencies
            get() = ServiceFactory.getService(UgcDependencies::class.java)

        fun getInstance(): UgcDependencies = inst
    }
}
