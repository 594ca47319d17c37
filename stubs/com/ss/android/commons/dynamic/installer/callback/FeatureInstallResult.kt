// Stand-in for part of the split-install SDK (outside code, in no file): written from its callers in this project.
package com.ss.android.commons.dynamic.installer.callback

/**
 * The outcome of a feature request: whether it succeeded, for which modules, and the split
 * installer's error code when it failed (0 on success).
 */
class FeatureInstallResult(
    private val success: Boolean,
    private val featureNames: List<String>,
    val errorCode: Int
) {
    fun isSuccess(): Boolean = success

    fun getFeatureNames(): List<String> = featureNames

    override fun toString(): String = "FeatureInstallResult(success=$success, features=$featureNames, errorCode=$errorCode)"
}
