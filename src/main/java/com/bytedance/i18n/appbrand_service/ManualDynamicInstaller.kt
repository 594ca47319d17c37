package com.bytedance.i18n.appbrand_service

import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.NetworkExecutors
import com.ss.android.utils.context.IBridgeService
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A plugin package that the user asks for: it is downloaded from the server's /appbrand/<name>
 * and kept in the app's files; once there, it is installed.
 */
class ManualDynamicInstaller(private val name: String) {
    enum class InstallState { PRESTART, START, SUCCESS, FAIL, CANCELED }

    private val installing = AtomicBoolean(false)
    private val mainHandler = Handler(Looper.getMainLooper())

    val packageFile: File
        get() = File(ServiceFactory.getService(IBridgeService::class.java).getAppContext().filesDir, "plugins/$name.pkg")

    fun isInstalled(): Boolean = packageFile.isFile

    /**
     * Tells the listener PRESTART at once, then, on the main thread, START when the download
     * begins and SUCCESS or FAIL when it ends. A request while another one runs is CANCELED.
     */
    fun install(listener: (InstallState) -> Unit) {
        if (!installing.compareAndSet(false, true)) {
            listener(InstallState.CANCELED)
            return
        }
        listener(InstallState.PRESTART)
        NetworkExecutors.execute {
            mainHandler.post { listener(InstallState.START) }
            val state = try {
                val bytes = NetworkClient.getDefault().get("${UrlConstants.I16TB_BASE_URL}/appbrand/$name", mutableMapOf()).`in`().use { it.readBytes() }
                val target = packageFile
                val part = File(target.parentFile, "${target.name}.part")
                target.parentFile?.mkdirs()
                part.writeBytes(bytes)
                if (bytes.isNotEmpty() && part.renameTo(target)) InstallState.SUCCESS else InstallState.FAIL
            } catch (e: Exception) {
                InstallState.FAIL
            }
            installing.set(false)
            mainHandler.post { listener(state) }
        }
    }
}
