package com.ss.android.buzz.ug

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ss.android.buzz.ug.update.AskForUpdateHandler
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The store's in-app update (Play Core, flexible flow, request code 10086): asks the store for a
 * newer version than the app's, at least targetVersion and not for a version in blackVersionList.
 * When one is there, onUpdateAvailable runs and the store's update dialog is started; when none,
 * onNoUpdate runs. Where the store's update service can't be reached, the app's page in the store
 * is opened instead (the market app, else its web page), as the other update prompts do. A
 * downloaded update is installed after installWindowShownMills.
 */
class AskForUpdateHandlerImpl : AskForUpdateHandler {
    @Volatile
    private var updateRequired = false
    private var manager: AppUpdateManager? = null
    private var installListener: InstallStateUpdatedListener? = null
    private var installDelayMills = 0L

    override fun isUpdateRequired(): Boolean = updateRequired

    override fun askForUpdate(
        activity: Activity,
        installWindowShownMills: Int,
        targetVersion: Int,
        blackVersionList: List<Int>?,
        onNoUpdate: Function0<Unit>?,
        onUpdateAvailable: Function0<Unit>
    ) {
        installDelayMills = installWindowShownMills.toLong()
        if (blackVersionList?.contains(GlobalState.versionCode) == true) {
            updateRequired = false
            onNoUpdate?.invoke()
            return
        }
        val manager = AppUpdateManagerFactory.create(activity.applicationContext).also { manager = it }
        manager.appUpdateInfo.addOnSuccessListener { info ->
            updateRequired = isNewer(info, targetVersion)
            if (!updateRequired) {
                onNoUpdate?.invoke()
                return@addOnSuccessListener
            }
            onUpdateAvailable()
            manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, REQUEST_CODE)
        }.addOnFailureListener {
            updateRequired = false
            openStorePage(activity)
        }
    }

    private fun isNewer(info: AppUpdateInfo, targetVersion: Int): Boolean =
        info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.availableVersionCode() > GlobalState.versionCode &&
            info.availableVersionCode() >= targetVersion &&
            info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)

    override fun onUpdateResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val manager = manager ?: return
        if (requestCode != REQUEST_CODE) return
        if (resultCode != Activity.RESULT_OK) {
            updateRequired = false
            return
        }
        installListener?.let { manager.unregisterListener(it) }
        installListener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                installListener?.let { manager.unregisterListener(it) }
                CoroutineScope(ThreadPools.getMainDispatcher()).launch {
                    delay(installDelayMills)
                    manager.completeUpdate()
                }
            }
        }.also { manager.registerListener(it) }
    }

    private fun openStorePage(activity: Activity) {
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }

    companion object {
        const val REQUEST_CODE = 10086
    }
}

/**
 * The call form with defaults that InAppUpdateDialog uses; the defaults are those of
 * AskForUpdateHandler.AskForUpdateDefaults. onDialogShow is the handler's onNoUpdate (the
 * settings page's "latest version" toast).
 */
fun AskForUpdateHandler.askForUpdate(
    activity: Activity,
    installWindowShownMills: Int = 0,
    targetVersion: Int = -1,
    blackVersionList: List<Int>? = null,
    onDialogShow: (() -> Unit)? = null,
    onUpdateAvailable: () -> Unit
) = askForUpdate(activity, installWindowShownMills, targetVersion, blackVersionList, onDialogShow, onUpdateAvailable)
