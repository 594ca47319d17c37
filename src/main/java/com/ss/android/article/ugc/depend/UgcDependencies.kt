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
     * The UGC pages' name for [settings], the stored UGC preferences.
     */
    val ugcModel: UgcSettingsSource
        get() = settings

    /**
     * Where the UGC screens report what went wrong without crashing; the app's error reporter.
     */
    fun getExceptionMonitor(): UgcExceptionMonitor = UgcExceptionMonitor { ErrorReporter.report(it) }

    /**
     * [com.ss.android.article.ugc.depend.AppDependencyHost] under the name the publish beans use.
     */
    object AppDependencyHost {
        @JvmStatic
        fun getInstance(): com.ss.android.article.ugc.depend.AppDependencyHost =
            com.ss.android.article.ugc.depend.AppDependencyHost.instance()
    }

    companion object {
        val inst: UgcDependencies
            get() = ServiceFactory.getService(UgcDependencies::class.java)

        fun getInstance(): UgcDependencies = inst
    }
}
