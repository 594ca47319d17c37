/*
 * Hosts the media chooser dialog fragment. It slides in from the bottom on create and slides out
 * on finish. It passes permission results to PermissionManager and activity results to the
 * fragment found under the same tag that was used to show it.
 */
package com.bytedance.testchooser.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ss.android.framework.permission.PermissionManager
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.ActivityLauncher
import com.ss.android.utils.ErrorReporter
import id.co.quavinia.R

class BuzzMediaChooserActivity : AbsActivity() {

    companion object Launcher {

        /**
         * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
         * flag is added only in that case.
         */
        fun launch(activityLauncher: ActivityLauncher, context: Context) {
            val intent = Intent(context, BuzzMediaChooserActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activityLauncher.launchActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.i18n_slide_in_bottom, R.anim.stay)
        try {
            // After recreation the fragment manager restores the tagged fragment itself, so
            // showing another one here would stack a second chooser.
            if (supportFragmentManager.findFragmentByTag("media_chooser_fragment") == null) {
                MediaChooserDialogFragment().show(supportFragmentManager, "media_chooser_fragment")
            }
        } catch (e: Exception) {
            // If showing the fragment fails, the error is reported and the activity closes rather
            // than staying open with nothing in it.
            ErrorReporter.reportToBugly(RuntimeException("media chooser activity show fragment failed!", e))
            finish()
        }

    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.getInstance().handleRequestResult(this, permissions, grantResults)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Found by the same tag as in onCreate; if no fragment exists, the result is dropped.
        supportFragmentManager.findFragmentByTag("media_chooser_fragment")?.onActivityResult(requestCode, resultCode, data)
    }

    override fun finish() {
        super.finish()
        // Set after super.finish so the exit animation replaces the default one.
        overridePendingTransition(R.anim.stay, R.anim.i18n_slide_out_bottom)
    }
}
