/*
 * Registered as the MoreActionDialogHost service. It passes every argument, unchanged and in the
 * same order, to MoreActionDialog, which builds the icon list and shows the dialog.
 */
package com.ss.android.buzz.uggather.ug.action

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.ActionCallback
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(MoreActionDialogHost::class)
class DefaultMoreActionDialogHost : MoreActionDialogHost {
  override fun showMoreActionDialog(
      articleModel: ArticleModel,
      activity: FragmentActivity,
      eventParamHelper: EventParamHelper,
      pagePosition: DetailActionParams,
      actionBarPosition: BuzzActionBarPosition,
      isDetailPage: Boolean,
      actionCallback: ActionCallback?,
      actionParam: String?
  ) {
    // MoreActionDialog is internal to its module, so code elsewhere reaches it through this
    // service rather than calling it directly.
    MoreActionDialog.showMoreActionDialog(
        articleModel,
        activity,
        eventParamHelper,
        pagePosition,
        actionBarPosition,
        isDetailPage,
        actionCallback,
        actionParam
    )
  }
}
