/*
 * Defines how callers start the in-app update prompt, either gated by a remote action (try) or
 * directly (show), and how they forward activity results to it. Both UpdateDialogController and
 * the nested no-op class are bound to this interface through ServiceBinding.
 */
package com.ss.android.buzz.ug

import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.service.ServiceBinding

interface UpdateDialogHandler {
    fun tryShowInAppUpdateDialog(activity: Activity): Boolean
    /**
     * Overrides inherit this default and cannot declare their own, so calls made through the
     * interface type get fromLaunch = true.
     */
    fun showInAppUpdateDialog(activity: Activity, fromLaunch: Boolean = true): Boolean
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Always returns false, which tells callers that no dialog was scheduled. The fallback after
     * UpdateDialogController.
     */
    @ServiceBinding(UpdateDialogHandler::class)
    class NoOpUpdateDialogHandler : UpdateDialogHandler {
        override fun tryShowInAppUpdateDialog(activity: Activity): Boolean {
            return false
        }

        override fun showInAppUpdateDialog(activity: Activity, fromLaunch: Boolean): Boolean {
            return false
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
    }
}
