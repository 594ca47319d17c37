/*
 * Base application class that drives startup. attachBaseContext registers boot tasks, submits
 * executor setup and a launch task to the network executor, builds AppStartup and registers
 * lifecycle hooks. onCreate then runs two Lego init periods in order, and onContextReady sets up
 * AppSettingsManager with each context handed to it.
 */
package com.ss.android.article.pagenewark

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.callback.CallbackRegistry
import com.bytedance.i18n.business.framework.state.ScreenLifecycle
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitPeriod
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.core.boot.AppLifecycleHooks
import com.ss.android.application.app.core.boot.AppStartup
import com.ss.android.article.pagenewark.boot.lego.LegoBootInitializer
import com.ss.android.network.threadpool.NetworkExecutors
import com.ss.android.network.threadpool.ThreadPoolConfig
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class ArticleApplication : BaseApplication(), CallbackRegistry.ContextCallback {

    /**
     * Each screen, job and service hands its context here when it is created (AppInitTask
     * registers the application as the callback).
     */
    override fun onContextReady(context: Context) {
        AppSettingsManager.getInstance().init(context)
    }

    private fun initBootTasks() {
        LegoBootInitializer.initPostTask()
    }

    private fun initLifecycleHooks() {
        AppLifecycleHooks.register(this)
    }

    private fun attachBaseIgnoreMultiDex(base: Context) {
        NetworkExecutors.execute(ExecutorInitTask)
        NetworkExecutors.execute(LaunchTask)
    }

    override fun onAppCreate() {
        with(LegoBootInitializer) {
            // The periods run one after the other on the calling thread, with APP_ONCREATE2SUPER
            // before APP_SUPER2ONCREATEEND.
            runInitPeriod(InitPeriod.APP_ONCREATE2SUPER)
            runInitPeriod(InitPeriod.APP_SUPER2ONCREATEEND)
        }
    }

    private fun initAppStartup(context: Context) {
        AppStartup(context).init()
    }

    override fun onAttachBaseContext(base: Context) {
        // Post tasks are set up first, before the executor work, AppStartup and lifecycle hooks
        // that follow.
        initBootTasks()
        attachBaseIgnoreMultiDex(base)
        initAppStartup(base)
        initLifecycleHooks()
    }

    object ExecutorInitTask : Runnable {
        override fun run() {
            ServiceFactory.getService(ScreenLifecycle::class.java)
            // The IO and network executors receive the same optional config, and getServiceOrNull
            // passes null when no ThreadPoolConfig is bound.
            NetworkExecutors.getIoExecutor()
                .setConfig(ServiceFactory.getServiceOrNull(ThreadPoolConfig::class.java))
            NetworkExecutors.getNetworkExecutor()
                .setConfig(ServiceFactory.getServiceOrNull(ThreadPoolConfig::class.java))
        }
    }

    object LaunchTask : Runnable {
        override fun run() {
            GlobalScope.launch(ThreadPools.getDispatcher()) { }
        }
    }

    companion object {
        /**
         * The cast throws when the base instance is not an ArticleApplication.
         */
        @JvmStatic
        fun getInstance(): ArticleApplication = BaseApplication.instance as ArticleApplication
    }
}
