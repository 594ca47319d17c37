/*
 * Implements MoreActionDialogHost with an empty body that ignores every argument, so no dialog is
 * shown and the actionCallback is never called. Unlike the default host, it carries no
 * ServiceBinding annotation.
 */
package com.ss.android.buzz.uggather.ug.action

import androidx.fragment.app.FragmentActivity
import com.ss.android.application.app.core.ActionCallback
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper

class NoOpMoreActionDialogHost : MoreActionDialogHost {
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

  }
}
