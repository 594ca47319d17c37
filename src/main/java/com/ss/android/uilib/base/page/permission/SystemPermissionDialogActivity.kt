/*
 * Activity that shows one alert dialog about permissions and, on confirm, opens a settings screen
 * built by SettingsIntentHelper. It is started through launch, which packs the permissions, an
 * optional message and an optional button label into intent extras. onCreate reads them back and
 * finishes at once if the permissions are missing or empty. When a string is absent it uses
 * default text. Every exit path (negative button, dismiss, positive button) calls finish, which
 * repeats the R.anim.by transition override.
 */
package com.ss.android.uilib.base.page.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import id.co.quavinia.R

internal class SystemPermissionDialogActivity : AppCompatActivity() {

    /**
     * Set in onCreate before the dialog is built, and getSimpleSystemPermissionTip depends on it
     * being non-null.
     */
    private var permissions: Array<String>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launch intent's extras are read, since the intent is kept across recreation.
        val extras = intent.extras
        if (extras == null) {
            finish()
            return
        }
        permissions = extras.getStringArray("permissions")
        if (permissions.isNullOrEmpty()) {
            finish()
            return
        }
        // Default message example: two permissions select plural quantity 2 and fill in their
        // simple names joined by ", ".
        val dialogMessage = extras.getString("dialog_message") ?: getSimpleSystemPermissionTip()
        val confirmButton = extras.getString("confirm_button") ?: getDefaultConfirmBtnText()

        AlertDialog.Builder(this)
            .setMessage(dialogMessage)
            .setNegativeButton(R.string.aaq) { dialog, which ->
                if (!isFinishing) {
                    finish()
                }
            }
            .setOnDismissListener {
                // The dialog also dismisses after a button handler runs, so this check stops a
                // second finish call.
                if (!isFinishing) {
                    finish()
                }
            }
            .setPositiveButton(confirmButton) { dialog, which ->
                try {
                    val intent = SettingsIntentHelper.buildSettingsIntent(this)
                    // Only the first default-category match is used, and the intent is pinned to
                    // its package. With no match nothing is started, but the finally block still
                    // finishes the activity.
                    val resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).firstOrNull()
                    if (resolveInfo != null) {
                        intent.setPackage(resolveInfo.activityInfo.packageName)
                        startActivity(intent)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // ignored
                } finally {
                    finish()
                }
            }
            .show()
        overridePendingTransition(R.anim.by, R.anim.by)
    }

    private fun getDefaultConfirmBtnText(): String {
        return getString(R.string.aar)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.by, R.anim.by)
    }

    private fun getSimpleSystemPermissionTip(): String {
        // Reached only from onCreate after the empty check, so the assertion holds there.
        val permissions = permissions!!
        return resources.getQuantityString(
            R.plurals.p,
            permissions.size,
            permissions.joinToString { permission ->
                getPermissionSimpleName(permission)
            }
        )
    }

    /**
     * Gives outside code a way to run the framework onStop, which the override below does not call
     * itself.
     */
    fun superOnStop() {
        super.onStop()
    }

    // the hook is expected to call superOnStop()
    override fun onStop() {
        ActivityStopHook.onStop(this)
    }

    companion object {
        fun launch(
            context: Context,
            permissions: Array<String>,
            dialogMessage: String? = null,
            confirmButton: String? = null,
        ) {
            val intent = Intent(context, SystemPermissionDialogActivity::class.java)
            intent.putExtra("permissions", permissions)
            intent.putExtra("dialog_message", dialogMessage)
            intent.putExtra("confirm_button", confirmButton)
            val isActivity = context is Activity
            // A non-activity context has no task to start into, so startActivity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!isActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // Only an Activity can override its own transition, which matches the animation used
            // in onCreate and finish.
            if (isActivity) {
                (context as Activity).overridePendingTransition(R.anim.by, R.anim.by)
            }
        }
    }
}
