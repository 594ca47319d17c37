/*
 * Every path starts in handle, which dismisses the dialog before branching on the icon type, so an
 * unmatched type only closes it. A repost is not carried out here but posted on the default
 * EventBus as a BuzzRepostDialogEvent. Pinning writes myPostPinStatus back into the ArticleModel,
 * while blocking and reporting only read it.
 */
package com.ss.android.application.article.article.action

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.ActionCallback
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.article.dialog.ArticleActionDialog
import com.ss.android.application.article.icon.ArticleBase
import com.ss.android.application.module.ReportUrlProvider
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.block.BlockUserApi
import com.ss.android.buzz.block.BlockUserDialog
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.eventbus.BuzzRepostDialogEvent
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.uggather.ug.action.ActionIconFactory
import com.ss.android.detailaction.DetailAction
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.EventTypes
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.EventHelper
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import org.greenrobot.eventbus.EventBus

/**
 * Runs the action of the icon picked in an article's more-action dialog (MoreActionDialog) and
 * closes the dialog: a repost (quick or through the editor, carried out by the action bar at
 * actionBarPosition), pinning the own post to the profile's top, blocking the author, reporting
 * the article.
 */
object ArticleActionHandler {

    // the item action codes of pinning and unpinning a post
    private const val ACTION_PIN = 37
    private const val ACTION_UNPIN = 38

    fun handle(
        activity: FragmentActivity,
        articleModel: ArticleModel,
        eventParamHelper: EventParamHelper,
        pagePosition: DetailActionParams,
        actionBarPosition: BuzzActionBarPosition,
        item: ArticleBase,
        dialog: ArticleActionDialog,
        view: View,
        actionCallback: ActionCallback?,
        actionParam: String?
    ) {
        dialog.dismiss()
        when (item.type) {
            // ICON7 posts with isRepost true and ICON8 with false; the rest of the event is built
            // the same way.
            ActionIconFactory.ICON7 -> postRepost(true, articleModel, pagePosition, actionBarPosition)
            ActionIconFactory.ICON8 -> postRepost(false, articleModel, pagePosition, actionBarPosition)
            ActionIconFactory.ICON_BOOKMARK -> togglePin(activity, articleModel)
            ActionIconFactory.ICON4 -> blockAuthor(activity, articleModel, eventParamHelper)
            ActionIconFactory.ICON5 -> report(activity, articleModel, eventParamHelper)
        }
    }

    /**
     * Example: pagePosition ACTION_1 sets only fromSecondaryBar, so sourceName is
     * "navigation_bar"; TOP_SECTION_1 sets only fromTopSection and gives "buzz_card_more".
     */
    fun postRepost(
        isRepost: Boolean,
        articleModel: ArticleModel,
        pagePosition: DetailActionParams,
        actionBarPosition: BuzzActionBarPosition
    ) {
        // Positions are compared by identity, as the share panel does.
        val fromNavigationBar = pagePosition === EventTypes.NAVIGATION_BAR_1 || pagePosition === EventTypes.NAVIGATION_BAR_2
        // Because of ===, a DetailActionParams equal to ACTION_1 but a different instance sets
        // none of the three flags.
        val fromSecondaryBar = pagePosition === EventHelper.EventTypeAliases.ACTION_1 || pagePosition === EventHelper.EventTypeAliases.ACTION_2
        val fromTopSection = pagePosition === EventTypes.TOP_SECTION_1 || pagePosition === EventTypes.TOP_SECTION_2
        val sourceName = if (fromNavigationBar || fromSecondaryBar) "navigation_bar" else "buzz_card_more"
        EventBus.getDefault().post(
            BuzzRepostDialogEvent(isRepost, articleModel.groupId, fromNavigationBar, actionBarPosition.position,
                fromSecondaryBar, sourceName, fromTopSection)
        )
    }

    /**
     * The whole toggle is handed to requireLogin under "pin_post", and pin is read from
     * myPostPinStatus inside that block, when it runs.
     */
    private fun togglePin(activity: FragmentActivity, articleModel: ArticleModel) {
        AccountServiceHolder.requireLogin(activity, "pin_post") {
            // Only 0 counts as unpinned: 0 leads to homepage_pin_post, action 37 and status 1,
            // while any other value leads to homepage_unpin_post, action 38 and status 0.
            val pin = articleModel.myPostPinStatus == 0
            EventDispatcher.sendEvent(object : JsonAsyncEvent() {
                override fun getEventName(): String = if (pin) "homepage_pin_post" else "homepage_unpin_post"
            })
            // kept for the batch action upload, which tells the server
            AppSettingsManager.getInstance().onDetailAction(
                DetailAction(articleModel.itemId, articleModel.groupId, articleModel.aggrType,
                    if (pin) ACTION_PIN else ACTION_UNPIN, System.currentTimeMillis(), 0, "")
            )
            // The status is flipped locally right after the event and the DetailAction are handed
            // off, with no reply awaited, so the next toggle goes the other way.
            articleModel.myPostPinStatus = if (pin) 1 else 0
        }
    }

    private fun blockAuthor(activity: FragmentActivity, articleModel: ArticleModel, eventParamHelper: EventParamHelper) {
        // A model without a user shows no dialog.
        val user = articleModel.user ?: return
        val blockParams = EventParamHelper(eventParamHelper, ArticleActionHandler::class.java.name)
        BlockUserDialog(activity, blockParams, BuzzProfile(userId = user.userId, name = user.name),
            ServiceFactory.getService(BlockUserApi::class.java)).show()
    }

    private fun report(activity: FragmentActivity, articleModel: ArticleModel, eventParamHelper: EventParamHelper) {
        val reportParams = EventParamHelper(eventParamHelper, ArticleActionHandler::class.java.name)
        // A position the caller set is kept, and only a missing or empty one becomes
        // "floating_window"; report_type is always overwritten with "article".
        if (reportParams.getString("report_position").isNullOrEmpty()) {
            reportParams.put("report_position", "floating_window")
        }
        reportParams.put("report_type", "article")
        // The report event goes out in the activity's context before the report page opens.
        EventDispatcher.sendEventInContext(activity, BuzzEvents.RtReport(reportParams))
        val user = articleModel.user
        // A missing user gives an empty name and user_id 0, and the name is URL-encoded. Example:
        // groupId 123, no user, logged out appends
        // "&type=article&group_id=123&name=&user_id=0&helo_login=0".
        val url = ReportUrlProvider.getReportUrl() + "&type=article&group_id=" + articleModel.groupId +
            "&name=" + Uri.encode(user?.name ?: "") + "&user_id=" + (user?.userId ?: 0L) +
            "&helo_login=" + (if (AccountServiceHolder.isLogin()) 1 else 0)
        openUrl(url, activity)
    }
}
