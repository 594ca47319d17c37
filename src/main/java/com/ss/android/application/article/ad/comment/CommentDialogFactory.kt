/*
 * Supplies the comment edit dialog to code that asks for a DialogFactory service, so callers get a
 * CommentEditDialog without referring to this package.
 */
package com.ss.android.application.article.ad.comment

import android.app.Activity
import android.app.Dialog
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.ad.handler.AdClickListener
import com.ss.android.application.article.ad.handler.DialogFactory

@ServiceBinding(value = DialogFactory::class)
class CommentDialogFactory : DialogFactory {

    /**
     * Each call builds a new dialog, handing all four arguments straight through. Showing it is
     * left to the caller.
     */
    override fun createDialog(activity: Activity, callback: AdClickListener, commentTooLongTips: String, maxLength: Int): Dialog {
        return CommentEditDialog(activity, callback, commentTooLongTips, maxLength)
    }
}
