/*
 * Shows a two-item list dialog and resumes the caller's continuation with the chosen strategy, or
 * with the cancel strategy on dismiss. A local flag guards the continuation, because picking an
 * item also dismisses the dialog, which fires the dismiss listener right after the choice.
 */
package com.ss.android.application.article.share.refactor.view

import android.app.AlertDialog
import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import id.co.quavinia.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

@ServiceBinding(ShareChooseDialog::class)
class ShareChooseDialogImpl : ShareChooseDialog {
    override fun createDialog(
        context: Context,
        linkStrategy: IShareStrategy,
        videoStrategy: IShareStrategy,
        cancelStrategy: IShareStrategy
    ): ShareChooseDialog.ChooseDialog {
        return object : ShareChooseDialog.ChooseDialog {
            override fun show(cont: Continuation<IShareStrategy>) {
                // Kept per show call; without it, an item tap followed by the dismiss would resume
                // cont twice, which a continuation does not allow.
                var resumed = false
                val choose = { strategy: IShareStrategy ->
                    if (!resumed) {
                        resumed = true
                        cont.resume(strategy)
                    }
                }
                // which is the tapped row's index in the array: 0 is the link, 1 the video. A back
                // press or outside tap dismisses with no choice made and gives the cancel
                // strategy.
                AlertDialog.Builder(context)
                    .setTitle(R.string.share_choose_title)
                    .setItems(arrayOf(context.getString(R.string.share_choose_link), context.getString(R.string.share_choose_video))) { _, which ->
                        choose(if (which == 0) linkStrategy else videoStrategy)
                    }
                    .setOnDismissListener { choose(cancelStrategy) }
                    .show()
            }
        }
    }
}
