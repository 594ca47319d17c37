package com.ss.android.commons.dynamic.installer

import android.content.Context
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.ss.android.splitcompat.install.library.core.util.log.LogUtil
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stand-in for the split-install SDK's session manager over the Play Store's split-install service.
 * No store delivers feature modules on this host: the installed modules are Play Core's own list,
 * an install of modules that are all installed succeeds at once, and any other install session
 * fails as on a device the module is not available for (FAILED, MODULE_UNAVAILABLE), its state
 * going to the registered listeners. A deferred uninstall has no session and succeeds.
 */
class SplitManager {
    private val listeners = CopyOnWriteArrayList<SplitInstallStateUpdatedListener>()
    private val sessionIds = AtomicInteger()
    @Volatile
    private var context: Context? = null
    @Volatile
    private var logEnabled = false

    fun attach(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun registerListener(listener: SplitInstallStateUpdatedListener) {
        listeners.addIfAbsent(listener)
    }

    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    fun getInstalledModules(): Set<String> =
        context?.let { SplitInstallManagerFactory.create(it).installedModules } ?: emptySet()

    /** Installs or uninstalls [modules]; [onResult] gets success and the error code (0 on success). */
    fun startSession(modules: List<String>, uninstall: Boolean, onResult: (Boolean, Int) -> Unit) {
        if (uninstall) {
            onResult(true, SplitInstallErrorCode.NO_ERROR)
            return
        }
        val success = getInstalledModules().containsAll(modules)
        val errorCode = if (success) SplitInstallErrorCode.NO_ERROR else SplitInstallErrorCode.MODULE_UNAVAILABLE
        val state = SplitInstallSessionState.create(
            if (success) 0 else sessionIds.incrementAndGet(),
            if (success) SplitInstallSessionStatus.INSTALLED else SplitInstallSessionStatus.FAILED,
            errorCode, 0L, 0L, modules, emptyList()
        )
        if (logEnabled) LogUtil.d("SplitManager", "session ${state.sessionId()} $modules status ${state.status()} error $errorCode")
        if (!success) listeners.forEach { it.onStateUpdate(state) }
        onResult(success, errorCode)
    }
}
