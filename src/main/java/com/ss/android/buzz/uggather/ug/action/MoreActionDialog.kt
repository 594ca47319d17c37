/*
 * Builds the icon list for an article's more-action dialog in a fixed order, then shows an
 * ArticleActionDialog. The bookmark icon comes first, only for a bound account with playMode 1.
 * ICON7 and ICON8 follow when repost is enabled and the label is not "item_num_5". ICON1 is added
 * for a bound account, or ICON4 and ICON5 for an unbound one. Each helper asks the account service
 * separately whether the author's user id, or 0 when there is no user, is bound. Every tap is
 * passed on, with the original arguments, to ArticleActionHandler.
 */
package com.ss.android.buzz.uggather.ug.action

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.ActionCallback
import com.ss.android.application.article.article.action.ArticleActionHandler
import com.ss.android.application.article.dialog.ArticleActionDialog
import com.ss.android.application.article.icon.ArticleBase
import com.ss.android.application.article.icon.ArticleIcon
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.label.LabelProvider
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.asyncevent.EventHelper
import com.ss.android.framework.statistic.EventParamHelper

internal object MoreActionDialog {

  private fun addIcon1IfBound(list: ArrayList<ArticleIcon>, item: ArticleModel) {
    // A null user falls back to id 0L, and the result depends on how the account service treats
    // that id.
    val accountBound = AccountServiceHolder.accountService
        .isAccountBound(item?.user?.userId ?: 0L)
    if (accountBound) {
      ActionIconFactory.createIcon(ActionIconFactory.ICON1)?.let(list::add)
    }
  }

  private fun addIcon4IfUnbound(list: ArrayList<ArticleIcon>, item: ArticleModel) {
    val accountBound = AccountServiceHolder.accountService.isAccountBound(item?.user?.userId ?: 0L)
    if (!accountBound) {
      ActionIconFactory.createIcon(ActionIconFactory.ICON4)?.let(list::add)
    }
  }

  private fun addIcon5IfUnbound(list: ArrayList<ArticleIcon>, item: ArticleModel) {
    val accountBound = AccountServiceHolder.accountService.isAccountBound(item?.user?.userId ?: 0L)
    if (!accountBound) {
      ActionIconFactory.createIcon(ActionIconFactory.ICON5)?.let(list::add)
    }
  }

  private fun addIcons7And8(icons: ArrayList<ArticleIcon>, item: ArticleModel) {
    // Comparing with true makes a null from resolveEnableRepost count as disabled, so neither icon
    // is added.
    if (item.actionControl.resolveEnableRepost() == true) {
      ActionIconFactory.createIcon(ActionIconFactory.ICON7)?.let(icons::add)
      ActionIconFactory.createIcon(ActionIconFactory.ICON8)?.let(icons::add)
    }
  }

  private fun addIcon6IfBound(list: ArrayList<ArticleIcon>, pos: Int, item: ArticleModel) {
    val accountBound = AccountServiceHolder.accountService.isAccountBound(item.user?.userId ?: 0L)
    if (accountBound && (pos == 1 || pos == 1)) {
      // The icon is built as selected, with the alternate string and drawable, when
      // myPostPinStatus is 1.
      ActionIconFactory.createIcon(ActionIconFactory.ICON_BOOKMARK, item.myPostPinStatus == 1)?.let(list::add)
    }
  }

  fun showMoreActionDialog(articleModel: ArticleModel, activity: FragmentActivity, eventParamHelper: EventParamHelper, pagePosition: DetailActionParams, actionBarPosition: BuzzActionBarPosition, isDetailPage: Boolean, actionCallback: ActionCallback?, actionParam: String?) {
    val icons = ArrayList<ArticleIcon>()
    // For example, a list page whose pagePosition is neither alias gives 0, so no bookmark icon
    // appears; a detail page always gives 1.
    val playMode = if (isDetailPage || pagePosition == EventHelper.EventTypeAliases.ACTION_2 || pagePosition == EventHelper.EventTypeAliases.ACTION_1) 1 else 0
    addIcon6IfBound(icons, playMode, articleModel)
    if (ServiceFactory.getService(LabelProvider::class.java).getLabel() != "item_num_5") {
      addIcons7And8(icons, articleModel)
    }
    // Bound accounts get ICON1 and unbound ones get ICON4 and ICON5, so the list always has at
    // least one icon. For example, a bound author with repost enabled on a detail page yields
    // bookmark, ICON7, ICON8 and ICON1.
    addIcon1IfBound(icons, articleModel)
    addIcon4IfUnbound(icons, articleModel)
    addIcon5IfUnbound(icons, articleModel)
    // The anonymous listener holds all the caller's arguments, so each tap is handled with the
    // same article, event parameters and callback.
    val dialog = ArticleActionDialog(activity, icons, object : ArticleActionDialog.ActionListener {
      override fun onAction(dialog: ArticleActionDialog, view: View, itemData: ArticleIcon) {
        ArticleActionHandler.handle(activity, articleModel, eventParamHelper, pagePosition, actionBarPosition, itemData as ArticleBase, dialog, view, actionCallback, actionParam)
      }
    })
    dialog.show()
  }

}
