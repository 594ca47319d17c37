/*
 * Implements ShareDownloadView with empty methods, so callers can show, update and dismiss without
 * any dialog appearing or any state changing.
 */
package com.ss.android.application.social.view

import android.app.Activity
import com.ss.android.application.article.share.base.ShareDialogBase

class NoOpShareDownloadView: ShareDownloadView {
  override fun updateProgress(max: Int, current: Int) {
  }

  override fun showDialog(
    activity: Activity,
    downloadHitStr: String,
    dismissListener: ShareDialogBase.ShareDialogListener,
    hasWorkAround: Boolean
  ) {
  }

  override fun dismiss() {
  }
}
