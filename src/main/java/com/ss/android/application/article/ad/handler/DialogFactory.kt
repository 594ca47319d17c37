/*
 * Builds the ad dialog from an activity, a click listener, a too-long tip text and a limit. The
 * nested default returns null, so callers must cope with getting no dialog.
 */
package com.ss.android.application.article.ad.handler

import android.app.Activity
import android.app.Dialog

interface DialogFactory {
    fun createDialog(
        activity: Activity,
        cb: AdClickListener,
        commentTooLongTips: String,
        limit: Int
    ): Dialog?

    class DefaultDialogFactory : DialogFactory {
        override fun createDialog(
            activity: Activity,
            cb: AdClickListener,
            commentTooLongTips: String,
            limit: Int
        ): Dialog? {
            return null
        }
    }
}
