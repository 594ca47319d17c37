package com.ss.android.buzz.ug

import android.app.Activity
import android.content.Intent

/**
 * Growth dialogs shown over the main page.
 */
interface UgDialogService {
    /**
     * Shows the pending dialog, if any; true when one was shown.
     */
    fun tryShowDialog(activity: Activity): Boolean

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
