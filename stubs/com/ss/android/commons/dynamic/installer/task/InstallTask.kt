// Stand-in for part of the split-install SDK (outside code, in no file): written from its callers in this project.
package com.ss.android.commons.dynamic.installer.task

/**
 * One install or uninstall of a feature's modules, from its creation to its result.
 */
class InstallTask(
    private val moduleNames: List<String>,
    private val uninstall: Boolean,
    private val silent: Boolean,
    private val deferred: Boolean
) {
    val createTime: Long = System.currentTimeMillis()
    private var success = false
    private var exception: Exception? = null

    fun moduleNames(): List<String> = moduleNames

    fun isUninstall(): Boolean = uninstall

    fun isSilent(): Boolean = silent

    fun isDeferred(): Boolean = deferred

    fun isSuccess(): Boolean = success

    fun getException(): Exception? = exception

    fun finish(success: Boolean, exception: Exception?) {
        this.success = success
        this.exception = exception
    }
}
