/*
 * Keeps one progress dialog per holder, creating it on the first showDialog and reusing it
 * afterwards. Progress is forwarded to it on the UI thread of the activity it last saw. That
 * activity is held weakly, so once it is collected, progress updates are dropped.
 */
package com.ss.android.application.social.view

import android.app.Activity
import com.ss.android.application.article.share.ShareDownloadProgressDialog
import com.ss.android.application.article.share.base.ShareDialogBase
import id.co.quavinia.R
import java.lang.ref.WeakReference

class ShareDownloadDialogHolder : ShareDownloadView {
  private var activityRef: WeakReference<Activity>? = null
  private var dialog: ShareDownloadProgressDialog? = null

  override fun dismiss() {
    if (dialog != null && dialog!!.isShowing) {
      dialog!!.dismiss()
    }
  }

  /**
   * Does nothing until showDialog has stored an activity; progress that arrives before the dialog
   * exists is also dropped.
   */
  override fun updateProgress(max: Int, current: Int) {
    activityRef?.get()?.also {
      val runnable: Runnable = Runnable {
        dialog?.run {
          setMaxProgress(max)
          setCurrentProgress(current)
        }
      }
      it.runOnUiThread(runnable)
    }
  }

  override fun showDialog(
      activity: Activity,
      downloadHitStr: String,
      dismissListener: ShareDialogBase.ShareDialogListener,
      hasWorkAround: Boolean) {
    activityRef = WeakReference(activity)

    activityRef?.get()?.apply {
      runOnUiThread {
        // A reused dialog keeps the hint text, theme and listener from its first build.
        dialog?.run {
          if (!isShowing) {
            show()
          }
        } ?: run {
          dialog = ShareDownloadProgressDialog.Builder()
              .setHintText(downloadHitStr)
              .setContext(this@apply)
              .setTheme(R.style.a_s)
              .setDismissListener(dismissListener)
              .build()
          dialog?.show()
        }
      }
    }
  }
}
