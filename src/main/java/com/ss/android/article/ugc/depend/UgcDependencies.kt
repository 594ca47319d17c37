package com.ss.android.article.ugc.depend

import android.content.Context
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.common.utility.Logger
import com.ss.android.application.ugc.UgcSettingsSource
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.networkenhance.executor.AppExecutors
import com.ss.android.utils.ErrorReporter

/**
 * What the UGC module takes from the app; the app's implementation is found through ServiceFactory.
 */
interface UgcDependencies {

    val appContext: Context

    /** [appContext] under the draft box's name. */
    val context: Context
        get() = appContext

    val settings: UgcSettingsSource

    /**
     * The UGC pages' name for [settings], the stored UGC preferences.
     */
    val ugcModel: UgcSettingsSource
        get() = settings

    /**
     * The UGC module's root event params (one helper, named "ugc"), for events sent outside a
     * page's own helper.
     */
    fun eventHelper(): EventParamHelper = ugcEventHelper

    /**
     * Where the UGC screens report what went wrong without crashing; the app's error reporter.
     */
    fun getExceptionMonitor(): UgcExceptionMonitor = UgcExceptionMonitor { ErrorReporter.report(it) }

    /**
     * The UGC pages' log: lines go to the app's Logger, exceptions to [getExceptionMonitor].
     */
    fun getLogger(): UgcLogger = object : UgcLogger {
        override fun log(tag: String, msg: String) = Logger.d(tag, msg)

        override fun report(throwable: Throwable) = getExceptionMonitor().report(throwable)
    }

    /** [getLogger] and [getDispatchers] under the publish list's names. */
    fun logger(): UgcLogger = getLogger()

    fun dispatchers(): UgcDispatchers = getDispatchers()

    /**
     * Disk and media store work runs on the app's IO pool.
     */
    fun getDispatchers(): UgcDispatchers = object : UgcDispatchers {
        override fun getIo() = ThreadPools.ioDispatcher()
    }

    /**
     * The server's limits and switches for a post's text.
     */
    fun http(): UgcHttpConfig = object : UgcHttpConfig {}

    /**
     * How many options a poll holds.
     */
    fun pollConfig(): UgcPollConfig = object : UgcPollConfig {}

    /**
     * How many pictures or videos a post may hold.
     */
    fun publishConfig(): UgcPublishConfig = object : UgcPublishConfig {}

    /**
     * Where the UGC pages' loaded resources do their disk, network and main-thread work.
     */
    fun getAppExecutors(): AppExecutors = AppExecutors.default

    /**
     * [com.ss.android.article.ugc.depend.AppDependencyHost] under the name the publish beans use.
     */
    object AppDependencyHost {
        @JvmStatic
        fun getInstance(): com.ss.android.article.ugc.depend.AppDependencyHost =
            com.ss.android.article.ugc.depend.AppDependencyHost.instance()

        @JvmStatic
        fun instance(): com.ss.android.article.ugc.depend.AppDependencyHost = getInstance()

        @JvmStatic
        fun get(): com.ss.android.article.ugc.depend.AppDependencyHost = getInstance()

        val instance: com.ss.android.article.ugc.depend.AppDependencyHost
            @JvmName("instanceValue") get() = getInstance()

        val inst: com.ss.android.article.ugc.depend.AppDependencyHost
            get() = getInstance()

        @JvmStatic
        fun getConfig(): com.ss.android.article.ugc.depend.AppDependencyHost.Config = getInstance().config
    }

    companion object {
        private val ugcEventHelper = EventParamHelper(null, "ugc")

        val inst: UgcDependencies
            get() = ServiceFactory.getService(UgcDependencies::class.java)

        fun getInstance(): UgcDependencies = inst

        fun get(): UgcDependencies = inst

        fun instance(): UgcDependencies = inst

        /** The host's instance, under the name the media chooser uses. */
        fun getsHostInstance(): UgcDependencies = inst

        fun getAppDependency(): com.ss.android.article.ugc.depend.AppDependencyHost =
            com.ss.android.article.ugc.depend.AppDependencyHost.instance()

        /** [getAppDependency] under the property name the photo quality page reads. */
        @get:JvmName("appDependencyHost")
        val appDependency: com.ss.android.article.ugc.depend.AppDependencyHost
            get() = getAppDependency()
    }
}
