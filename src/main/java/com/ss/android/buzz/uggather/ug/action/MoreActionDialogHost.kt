/*
 * A single entry point that shows an article's more-action dialog in the given activity.
 */
package com.ss.android.buzz.uggather.ug.action

import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.ActionCallback
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper

interface MoreActionDialogHost {
    /**
     * Callers passing only five arguments get a logged-out flag, no callback and no group type.
     */
    fun showMoreActionDialog(
        article: ArticleModel,
        activity: FragmentActivity,
        helper: EventParamHelper,
        params: DetailActionParams,
        position: BuzzActionBarPosition,
        isLogIn: Boolean = false,
        listener: ActionCallback? = null,
        groupType: String? = null
    )
}
