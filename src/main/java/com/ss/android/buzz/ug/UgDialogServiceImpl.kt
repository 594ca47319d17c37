package com.ss.android.buzz.ug

import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(UgDialogService::class)
class UgDialogServiceImpl : UgDialogService {
    // The code holds no growth dialog for the main page, so none is shown and no result is awaited.
    override fun tryShowDialog(activity: Activity): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
