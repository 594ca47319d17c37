package com.ss.android.application.article.share.refactor.view

import android.content.Context
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import kotlin.coroutines.Continuation

/**
 * Lets the user choose how a video is shared: as its link or as the video file.
 */
interface ShareChooseDialog {
    fun createDialog(
        context: Context,
        linkStrategy: IShareStrategy,
        videoStrategy: IShareStrategy,
        cancelStrategy: IShareStrategy
    ): ChooseDialog

    interface ChooseDialog {
        /**
         * Shows the choice; cont is resumed once with the chosen strategy, or the cancel strategy
         * when the dialog is dismissed.
         */
        fun show(cont: Continuation<IShareStrategy>)
    }
}
