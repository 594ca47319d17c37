// Stand-in for part of the split-install SDK (outside code, in no file): written from its callers in this project.
package com.ss.android.commons.dynamic.installer

import com.bytedance.i18n.service.ServiceFactory
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.ss.android.commons.dynamic.installer.callback.FeatureInstallResult
import com.ss.android.commons.dynamic.installer.config.FeatureConfig
import com.ss.android.commons.dynamic.installer.config.InitConfigurator
import com.ss.android.commons.dynamic.installer.config.InstallConfig
import com.ss.android.commons.dynamic.installer.requests.model.FeatureRequest
import com.ss.android.commons.dynamic.installer.task.InstallTask
import com.ss.android.splitcompat.install.library.core.util.log.DynamicLogger
import com.ss.android.splitcompat.install.library.core.util.log.LogUtil
import com.ss.android.utils.context.IBridgeService
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Dynamic feature modules (Play split installs) of the app.
 */
object DynamicInstaller {
    private const val TAG = "DynamicInstaller"
    private const val STATE_CREATE = "create"
    private const val STATE_FINISH = "finish"

    private lateinit var callback: DynamicInstallCallback
    private val features = ConcurrentHashMap<String, FeatureConfig>()
    // Feature -> when its install was asked for (running) or failed (failed).
    private val running = ConcurrentHashMap<String, Long>()
    private val failed = ConcurrentHashMap<String, Long>()

    @JvmStatic
    val splitManager = SplitManager()

    /**
     * True when the split install manager lists the module as installed.
     */
    /** [isInstalled] under the route handler's name. */
    @JvmStatic
    fun isModuleInstalled(moduleName: String): Boolean = isInstalled(moduleName)

    @JvmStatic
    fun isInstalled(moduleName: String): Boolean {
        val context = ServiceFactory.getService(IBridgeService::class.java).getAppContext()
        return SplitInstallManagerFactory.create(context).installedModules.contains(moduleName)
    }

    /**
     * Takes the app's [callback] and the features [configure] declares; the installer's log goes to
     * the callback until [LogUtil.setLogger] sets another.
     */
    @JvmStatic
    fun init(callback: DynamicInstallCallback, configure: InstallConfig.() -> Unit) {
        this.callback = callback
        LogUtil.fallback = object : DynamicLogger {
            override fun logInfo(tag: String, msg: String) = callback.log(tag, msg)

            override fun logError(tag: String, msg: String, e: Throwable) {
                callback.log(tag, msg)
                if (e is Exception) callback.logException(tag, e)
            }

            override fun logDebug(tag: String, msg: String) = callback.log(tag, msg)
        }
        InstallConfig(features).configure()
        splitManager.attach(callback.getContext())
    }

    @JvmStatic
    fun log(tag: String, msg: String) = LogUtil.i(tag, msg)

    /** The modules that make up [featureName]; an undeclared feature is its own single module. */
    @JvmStatic
    fun getModuleNames(featureName: String): List<String> =
        features[featureName]?.moduleNames() ?: listOf(featureName)

    @JvmStatic
    fun getInstalledFeatures(): Set<String> = HashSet(splitManager.getInstalledModules())

    @JvmStatic
    fun newInstallRequest(featureName: String): FeatureRequest = FeatureRequest(featureName, false)

    @JvmStatic
    fun newUninstallRequest(featureName: String): FeatureRequest = FeatureRequest(featureName, true)

    @JvmStatic
    fun startInstall(featureName: String) {
        newInstallRequest(featureName).start()
    }

    /** [startInstall] of the feature named as its module. */
    @JvmStatic
    fun installModule(moduleName: String) = startInstall(moduleName)

    /**
     * Asks again for the features whose install failed at least the fail interval ago, or got no
     * result within the wait interval ([InitConfigurator]).
     */
    @JvmStatic
    fun refresh() {
        val now = System.currentTimeMillis()
        val config = InitConfigurator.getInstance()
        val retry = failed.filterValues { now - it >= config.failRetryInterval }.keys +
            running.filterValues { now - it >= config.waitRetryInterval }.keys
        for (feature in retry) {
            failed.remove(feature)
            running.remove(feature)
            startInstall(feature)
        }
    }

    /** Runs [request] on the app's executor through the split manager; see [FeatureRequest.start]. */
    internal fun execute(request: FeatureRequest) {
        val modules = getModuleNames(request.featureName)
        // Silent requests go through the split manager's deferred (background) path.
        val task = InstallTask(modules, request.uninstall, request.silentRequest, request.silentRequest)
        callback.onTaskCreate(task)
        if (callback.shouldIntercept(STATE_CREATE, task)) {
            finish(request, task, false, 0)
            return
        }
        if (!request.uninstall) running[request.featureName] = System.currentTimeMillis()
        callback.getExecutor().execute {
            splitManager.startSession(modules, request.uninstall) { success, errorCode ->
                finish(request, task, success, errorCode)
            }
        }
    }

    private fun finish(request: FeatureRequest, task: InstallTask, success: Boolean, errorCode: Int) {
        task.finish(success, if (success) null else Exception("${task.moduleNames()} error code $errorCode"))
        running.remove(request.featureName)
        if (success || request.uninstall) failed.remove(request.featureName)
        else failed[request.featureName] = System.currentTimeMillis()
        LogUtil.i(TAG, "${task.moduleNames()} uninstall=${request.uninstall} success=$success error=$errorCode")
        if (callback.shouldMonitor(STATE_FINISH, task)) {
            callback.monitorDuration(
                "dynamic_feature_install_duration",
                JSONObject().put("duration", System.currentTimeMillis() - task.createTime),
                JSONObject().put("features", task.moduleNames().toString()).put("success", success)
            )
        }
        callback.onEvent(
            "dynamic_feature_install_result",
            JSONObject().put("features", task.moduleNames().toString()).put("uninstall", request.uninstall)
                .put("success", success).put("error_code", errorCode)
        )
        callback.onTaskFinish(task)
        request.resultCallback?.onResult(FeatureInstallResult(success, task.moduleNames(), errorCode))
    }
}
