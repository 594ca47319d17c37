package com.ss.android.buzz.ug

import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory

/**
 * The main page's growth dialog is the in-app update dialog: both calls are handed to the update
 * dialog handler, which shows it when the "key_in_app_update" action is on and takes its result.
 */
@ServiceBinding(UgDialogService::class)
class UgDialogServiceImpl : UgDialogService {
    override fun tryShowDialog(activity: Activity): Boolean =
        ServiceFactory.getServiceOrNull(UpdateDialogHandler::class.java)?.tryShowInAppUpdateDialog(activity) ?: false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ServiceFactory.getServiceOrNull(UpdateDialogHandler::class.java)?.onActivityResult(requestCode, resultCode, data)
    }
}
