package com.ss.android.buzz.uggather.home.update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.foundation.activity.ActivityStack
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ug.UpdateDialogHandler

/**
 * Runs a due update prompt on the page on top: the home handler (UpdateDialogLauncher) takes note,
 * then the store's in-app update dialog when it is switched on, else the app's page in the store
 * (the market app, or its web page when no market app is installed).
 */
@ServiceBinding(UpdateActionExecutor::class)
class UpdateActionExecutorImpl : UpdateActionExecutor {
    override fun execute(action: UpdateAction) {
        if (!action.shouldShow()) return
        val activity = ActivityStack.validTopActivity ?: return
        (action as? UpdateActionRepositoryImpl.VersionUpdateAction)?.executed = true
        val launcher = ServiceFactory.getServiceOrNull(UpdateDialogLauncher::class.java)
        if (launcher != null && activity is FragmentActivity) {
            launcher.show(activity, activity.supportFragmentManager)
        }
        if (ServiceFactory.getServiceOrNull(UpdateDialogHandler::class.java)?.showInAppUpdateDialog(activity, false) == true) {
            return
        }
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}
