/*
 * Bound as an UpdateDialogHandler service. It creates an InAppUpdateDialog backed by
 * AskForUpdateHandlerImpl only when a stored flag is on and the API level is at least Lollipop.
 * The controller keeps the last dialog it created so that activity results with the in-app update
 * request code can reach it.
 */
package com.ss.android.buzz.ug

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.uggather.home.update.UpdateActionService

@ServiceBinding(UpdateDialogHandler::class)
class UpdateDialogController : UpdateDialogHandler {
    private var dialog: InAppUpdateDialog? = null

    /**
     * Read once when the controller is built, so later changes to the stored flag take effect only
     * in a new instance.
     */
    private val enabled =
        ServiceFactory.getService(UgStatusSource::class.java).getPrimaryBoolState().getValue()

    override fun tryShowInAppUpdateDialog(activity: Activity): Boolean {
        val update = ServiceFactory.getService(UpdateActionService::class.java)
            .findAction("key_in_app_update")
        if (update != null && update.isEnabled()) {
            // Uses the interface default, so dialogs started here always follow the launch flow.
            return showInAppUpdateDialog(activity)
        }
        return false
    }

    override fun showInAppUpdateDialog(activity: Activity, fromLaunch: Boolean): Boolean {
        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Replaces any earlier dialog, so only the most recent one receives activity results.
            dialog = InAppUpdateDialog(AskForUpdateHandlerImpl(), fromLaunch).apply {
                showIfEligible(activity)
            }
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (enabled) {
            // in-app update request code
            if (requestCode == 10086) {
                // This does nothing if no dialog has been created yet.
                dialog?.handleActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
