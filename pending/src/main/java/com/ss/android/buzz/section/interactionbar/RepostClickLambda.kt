/*
 * Handles a repost toggle: true starts a repost behind a login prompt when the presenter allows it
 * for the article, and false cancels the repost.
 */
package com.ss.android.buzz.section.interactionbar

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.account.AccountServiceHolder

class RepostClickLambda(
    private val anchorPosition: IntArray,
    private val view: View,
    private val isFullScreen: Boolean,
    private val act: AppCompatActivity,
    private val presenter: BuzzActionBarPresenter,
    private val article: ArticleModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            if (presenter.canRepost(true, article)) {
                // startRepost is called from the login callback rather than directly; when
                // canRepost is false, no prompt is shown.
                AccountServiceHolder.accountService.loginWithCallback(act, "repost button") {
                    presenter.startRepost()
                }
            }
        } else {
            presenter.cancelRepost()
        }
    }
}
