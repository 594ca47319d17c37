/*
 * Sets up dynamic feature delivery when the app starts. onInitWithContext connects
 * DynamicInstaller to the app's executor, logging, error reporting and monitoring. It declares the
 * ugc_vemaker feature with its dependencies, queues it for install and registers a listener that
 * turns one split-install status into error events. A notification callback later runs
 * triggerRefresh on a background dispatcher. Under a lock, triggerRefresh compares installed
 * features with the snapshot stored in AppStateProvider, sends a trace event for newly added ones,
 * saves the new snapshot and then refreshes the installer. In debug mode a log-discarding logger
 * and retry intervals taken from app state values are also applied.
 */
package com.ss.android.buzz.init.dynamics

import android.content.Context
import android.os.Build
import com.bytedance.framwork.core.monitor.MonitorService
import com.bytedance.i18n.business.framework.notify.service.ActionCallback
import com.bytedance.i18n.business.framework.notify.service.NotificationHelper
import com.bytedance.i18n.business.framework.state.AppStateProvider
import com.bytedance.i18n.business.framework.state.InitHook
import com.bytedance.i18n.business.framework.state.InstalledFeaturesSnapshot
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.gson.annotations.SerializedName
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.buzz.event.send
import com.ss.android.common.log.EventLogger
import com.ss.android.commons.dynamic.installer.DynamicInstallCallback
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.config.InitConfigurator
import com.ss.android.commons.dynamic.installer.task.InstallTask
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.network.threadpool.NetworkExecutors
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.splitcompat.install.library.core.util.log.DynamicLogger
import com.ss.android.splitcompat.install.library.core.util.log.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Random
import java.util.concurrent.Executor

@ServiceBinding(InitHook::class)
class DynamicFeatureInitializer : InitHook {
    companion object

    /**
     * Guards triggerReport so that concurrent refreshes cannot interleave the read and write of
     * the stored feature snapshot.
     */
    private val lock = Any()
    /**
     * Built on first access and cached. For each shared library it yields three paths under
     * filesDir/splitcompat/<versionCode>/native-libraries, for example
     * ugc_vemaker.config.arm64_v8a, then ugc_vemaker.config.armeabi_v7a, then plain ugc_vemaker,
     * giving six entries in total.
     */
    private val libraryPaths by lazy {
        val paths = mutableListOf<String>()
        val sharedLibraries = listOf("ugc_vemaker", "effect_lib")
        for (lib in sharedLibraries) {
            val libPaths = arrayOf(
                "${UgcDependencies.AppDependencyHost.inst.appContext.filesDir.path}/splitcompat/${UgcDependencies.AppDependencyHost.inst.appInfo.versionCode}/native-libraries/$lib.config.arm64_v8a",
                "${UgcDependencies.AppDependencyHost.inst.appContext.filesDir.path}/splitcompat/${UgcDependencies.AppDependencyHost.inst.appInfo.versionCode}/native-libraries/$lib.config.armeabi_v7a",
                "${UgcDependencies.AppDependencyHost.inst.appContext.filesDir.path}/splitcompat/${UgcDependencies.AppDependencyHost.inst.appInfo.versionCode}/native-libraries/$lib"
            )
            paths.addAll(libPaths)
        }
        paths
    }

    override fun onInitWithContext(appContext: Context) {
        configureLogging()
        DynamicInstaller.init(object : DynamicInstallCallback {
            override fun getContext(): Context = appContext

            override fun getExecutor(): Executor = NetworkExecutors.defaultExecutor

            override fun onTaskCreate(data: InstallTask) {
                logDirectToCollector(data, "task_create")
            }

            override fun onTaskFinish(data: InstallTask) {
                logDirectToCollector(data, "task_finish")
            }

            override fun logException(tag: String, exception: Exception) {
                ErrorReporter.reportThrowable(exception)
            }

            override fun log(tag: String, msg: String) {
                ALog2.info(tag, msg)
            }

            override fun onEvent(event: String, param: JSONObject) {
                EventLogger.logEvent(event, param)
            }

            // Silent tasks are never monitored; every other task is monitored whatever its state.
            override fun shouldMonitor(state: String, data: InstallTask): Boolean = !data.isSilent()

            override fun monitorDuration(serviceName: String, duration: JSONObject, extra: JSONObject?) {
                MonitorService.monitorDuration(serviceName, duration, extra)
            }

            // No install state is ever intercepted, so the installer always proceeds with its
            // default handling.
            override fun shouldIntercept(state: String, data: InstallTask): Boolean = false
        }) {
            // The configuration block always makes ugc_vemaker depend on effect_lib. The deferred
            // and arm64 lists are then routed according to the device ABI.
            val dependencies = listOf("effect_lib")
            var deferredFeatures = emptyList<String>()
            val arm64Features = emptyList<String>()
            val vemakerGroup = feature("ugc_vemaker")
            vemakerGroup.addDependencies(dependencies)
            // On arm64 devices the group takes the current deferred list, and the arm64 list
            // becomes the deferred set. On other devices the arm64 list is attached directly as
            // dependencies of the group.
            if (isArm64Supported()) {
                vemakerGroup.addDependencies(deferredFeatures)
                deferredFeatures = arm64Features
            } else {
                vemakerGroup.addDependencies(arm64Features)
            }
            // When skipArm64Features is set, no deferred features are registered at all.
            if (!GlobalState.skipArm64Features) {
                DynamicFeatureManager.addDeferredFeatures(deferredFeatures)
            }
            DynamicFeatureManager.addRequestedFeature("ugc_vemaker")
        }
        // ugc_vemaker is both requested inside the config block and marked for immediate install
        // here.
        DynamicFeatureManager.addImmediateFeatures(listOf("ugc_vemaker"))
        DynamicInstaller.splitManager.registerListener(SplitInstallStateListener)
        configureRetryIntervals()

        // Each time this callback runs it launches a separate triggerRefresh coroutine.
        ServiceFactory.getService(NotificationHelper::class.java).let { helper ->
            helper.registerCallback(object : ActionCallback {
                override fun run() {
                    triggerRefresh()
                }
            })
        }
    }

    /**
     * Only failed tasks are acted on, and the key argument does not affect the result. The module
     * names are rendered with the list's toString form for the report message.
     */
    private fun logDirectToCollector(state: InstallTask, key: String) {
        val installedModules = state.moduleNames().toString()
        if (!state.isSuccess()) {
            val description = "$installedModules install Fail; is Deferred: ${state.isDeferred()}"
            // Only a small sample of failures is reported
            if (Random().nextInt(10000).toDouble() <= (10000 * 0.0001f).toDouble()) {
                ErrorReporter.reportThrowable(Exception(description, state.getException()))
            }
        }
    }

    /**
     * The skip flag overrides the hardware check. API 21 and above consult SUPPORTED_64_BIT_ABIS;
     * older releases fall back to the CPU_ABI pair.
     */
    fun isArm64Supported(): Boolean = if (GlobalState.skipArm64Features) false
    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Build.SUPPORTED_64_BIT_ABIS.contains("arm64-v8a")
    } else {
        getSupportedAbis().contains("arm64-v8a")
    }

    @Suppress("DEPRECATION")
    private fun getSupportedAbis(): Array<String> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Build.SUPPORTED_ABIS
        } else {
            arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
        }
    }

    private fun triggerRefresh() {
        // Any throwable, including a failed snapshot cast in triggerReport, is caught and logged
        // so that it does not escape the coroutine. DynamicInstaller.refresh runs outside the lock
        // and is skipped if the report throws.
        CoroutineScope(ThreadPools.getDispatcher()).launch {
            try {
                synchronized(lock) {
                    triggerReport()
                }
                DynamicInstaller.refresh()
            } catch (e: Throwable) {
                ErrorReporter.logThrowable(e)
            }
        }
    }


    /**
     * Stateless singleton registered on the split manager. Only updates whose status is 6 produce
     * a DynamicFeatureErrorEvent carrying the session's error code; all others are ignored.
     */
    object SplitInstallStateListener : SplitInstallStateUpdatedListener {
        override fun onStateUpdate(state: SplitInstallSessionState) {
            if (state.status() == 6) {
                send(
                        DynamicFeatureErrorEvent(state.errorCode())
                )
            }
        }
    }


    override fun onInit() {
        DynamicFeatureManager.launchFeatureSync()
    }

    // Discards all installer log output
    class InstallLogger : DynamicLogger {
        override fun logInfo(tag: String, msg: String) {
        }

        override fun logError(
            tag: String,
            msg: String,
            e: Throwable
        ) {
        }

        override fun logDebug(tag: String, msg: String) {
        }
    }

    /**
     * Runs only in debug mode. It reads the background and foreground state values once, when the
     * configurator invokes this block, and uses them as the wait and fail retry intervals.
     */
    private fun configureRetryIntervals() {
        if (!GlobalState.debugMode) return
        InitConfigurator.getInstance().setRetryInterval {
            setWaitRetryInterval(
                    ServiceFactory.getService(
                            AppStateProvider::class.java
                    ).backgroundState.value
            )
            setFailRetryInterval(
                    ServiceFactory.getService(
                            AppStateProvider::class.java
                    ).foregroundState.value
            )
        }
    }

    /**
     * Returns features present now but absent from the last snapshot, in the current order, so
     * removals are not reported. For example, last [a, b] and current [a, b, c] gives [c].
     */
    private fun diffFeatures(current: InstalledFeaturesSnapshot, lastDynamicFeatures: InstalledFeaturesSnapshot): List<String> {
        return current.mInstalledFeatures.filter {
            !lastDynamicFeatures.mInstalledFeatures.contains(it)
        }
    }

    private fun triggerReport() {
        // The cast throws if the stored history is missing or of another type, and the caller
        // catches it.
        val lastDynamicFeatures = ServiceFactory.getService(AppStateProvider::class.java).stateHistory.get() as InstalledFeaturesSnapshot
        val current = InstalledFeaturesSnapshot().apply {
            mVersionCode = GlobalState.versionCode
            mInstalledFeatures = DynamicInstaller.getInstalledFeatures()
        }
        val diffFeatures = diffFeatures(current, lastDynamicFeatures)
        // An event is sent only when something new appears. is_upgrade becomes 1 when the version
        // code rose, for example from 100 to 101, and 0 otherwise.
        if (diffFeatures.isNotEmpty()) {
            InstallTraceEvent().apply {
                lastInstalledFeatures = lastDynamicFeatures.mInstalledFeatures.toString()
                currInstalledFeatures = current.mInstalledFeatures.toString()
                installFeatures = diffFeatures.toString()
                lastVersionCode = lastDynamicFeatures.mVersionCode
                currVersionCode = current.mVersionCode
                isUpgrade = (current.mVersionCode > lastDynamicFeatures.mVersionCode).toInt()
            }.also { trace ->
                EventDispatcher.sendEvent(trace)
            }
        }
        // The current snapshot is saved even when nothing changed, so the next diff always
        // compares against the latest state.
        ServiceFactory.getService(AppStateProvider::class.java).stateHistory.set(current)
    }

    /**
     * Gson-style names define the JSON keys of the event. ugc_install_trace keeps its default of 0
     * because triggerReport does not assign it.
     */
    class InstallTraceEvent : JsonAsyncEvent() {
        override fun getEventName() = "dynamic_feature_install_collector"
        @SerializedName("ugc_install_trace")
        var ugcInstallTrace: Int = 0
        @SerializedName("last_installed_features")
        var lastInstalledFeatures: String = ""
        @SerializedName("curr_installed_features")
        var currInstalledFeatures: String = ""
        @SerializedName("install_features")
        var installFeatures: String = ""
        @SerializedName("last_version_code")
        var lastVersionCode: Int = 0
        @SerializedName("curr_version_code")
        var currVersionCode: Int = 0
        @SerializedName("is_upgrade")
        var isUpgrade: Int = 0
    }

    private fun Boolean.toInt(): Int = if (this) 1 else 0

    /**
     * Runs only in debug mode. It installs the log-discarding InstallLogger in LogUtil and enables
     * the split manager's own logging.
     */
    private fun configureLogging() {
        if (!GlobalState.debugMode) return
        LogUtil.setLogger(InstallLogger())
        DynamicInstaller.splitManager.setLogEnabled(true)
    }
}
