/*
 * Singleton that sets up the lego InitScheduler on first access and drives it from session show
 * and hide callbacks. The init block builds the config from the application, the main-process
 * flag, the process name, the current activity reference, the feature clock time and the network
 * default executor. It also registers the service manager proxy. onShow runs the
 * MAIN_SUPER2ONRESUMEEND period once per process. onHide calls scheduler and monitor methods and
 * runs the delayed tasks each time it fires. initPostTask queues InitPostTaskRunnable on the
 * network executors.
 */
package com.ss.android.article.pagenewark.boot.lego

import com.bytedance.i18n.business.framework.state.FeatureClock
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.lego.init.IdleTaskConfig
import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.lego.init.monitor.InitMonitor
import com.ss.android.article.pagenewark.boot.main.MainProcessDelayedInitAction
import com.ss.android.article.pagenewark.boot.services.ServiceManagerProxy
import com.ss.android.network.threadpool.NetworkExecutors
import com.ss.android.utils.ProcessCheck
import com.ss.android.utils.app.AppUtils
import java.util.concurrent.ThreadPoolExecutor

object LegoBootInitializer : SessionLifecycle {

    private val legoManager: InitScheduler
    /**
     * Set only after the period has run; nothing resets it, so later onShow calls return early.
     */
    private var initialized = false
    private fun getInitMonitor(): InitMonitor {
        return InitMonitor.b
    }

    /**
     * Runs once, on first access to this object. legoManager is read from InitScheduler.b only after both InitScheduler.a
     * calls, so keep this order.
     */
    init {
        val config = com.bytedance.lego.init.config.InitConfig.Builder(ArticleBaseBuildConfig.sApplication, ProcessCheck.instance.isMainProcess(), AppUtils.getCurProcessName(ArticleBaseBuildConfig.sApplication))
                .a(ArticleBaseBuildConfig.currentActivityRef)
                .a(FeatureClock.lastUpdateTime)
                .a(IdleTaskConfig(1, 3, true))
        // NetworkExecutors.defaultExecutor must be a ThreadPoolExecutor, or this cast throws
        // during object initialization.
        InitScheduler.a(config.a(NetworkExecutors.defaultExecutor as ThreadPoolExecutor).a())
        InitScheduler.a(ServiceManagerProxy.instance())
        legoManager = InitScheduler.b
    }

    fun initMainProcessDelayed() {
        MainProcessDelayedInitAction.startDelayedInit(ArticleBaseBuildConfig.sApplication)
    }

    fun runLegoDelayedTasks() {
        legoManager.d()
    }

    override fun onShow() {
        if (initialized) {
            return
        }
        runInitPeriod(InitPeriod.MAIN_SUPER2ONRESUMEEND)
        initialized = true
    }

    override fun onHide() {
        legoManager.e()
        getInitMonitor().a(true)
        runLegoDelayedTasks()
    }

    /**
     * Calls the two scheduler methods on the same period in this fixed order; onShow uses it for
     * one period only, but callers may pass any period.
     */
    fun runInitPeriod(period: InitPeriod) {
        legoManager.a(period)
        legoManager.b(period)
    }

    fun initPostTask() {
        getInitMonitor().a()
        NetworkExecutors.execute(InitPostTaskRunnable.getInstance())
    }
}
