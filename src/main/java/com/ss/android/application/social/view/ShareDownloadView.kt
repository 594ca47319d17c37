/*
 * Contract for a download progress display: showDialog opens it, updateProgress feeds max and
 * current values, and dismiss closes it.
 */
package com.ss.android.application.social.view

import android.app.Activity
import com.ss.android.application.article.share.base.ShareDialogBase

interface ShareDownloadView {
    fun dismiss()
    fun updateProgress(max: Int, current: Int)
    fun showDialog(
        activity: Activity,
        downloadHitStr: String,
        dismissListener: ShareDialogBase.ShareDialogListener,
        hasWorkAround: Boolean)
}
