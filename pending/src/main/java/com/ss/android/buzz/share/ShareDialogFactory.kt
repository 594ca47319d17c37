/*
 * Builds the share panel's action rows and opens a ShareDialog with them, and is registered
 * through ServiceBinding as the ShareActionSource implementation. showShareDialog turns every
 * callback in ShareProvider's shareActionList into an ActionItem for the first row, puts the extra
 * and more actions in a second row, and shows the dialog at once. createShareDialog instead hands
 * caller-built rows and dependencies straight to a new ShareDialog and returns it without showing
 * it. The rows that showShareDialog builds all go through toActionItem, which fills each item from
 * its callback and resolves its icon from a resource id.
 */
package com.ss.android.buzz.share

import android.app.Activity
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.article.share.BaseShareDialog
import com.ss.android.application.article.share.ShareHelper
import com.ss.android.application.article.share.base.ShareActions
import com.ss.android.application.article.share.base.ShareProvider
import com.ss.android.application.share.service.ShareActionSource
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.detailaction.DetailActionPanel
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.AbsNetworkClient
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import id.co.quavinia.R

@ServiceBinding(value = ShareActionSource::class)
class ShareDialogFactory : ShareActionSource {

    override fun showShareDialog(
        context: Activity,
        actionListener: DetailActionPanel.ActionListener<*, *>,
        eventParamHelper: EventParamHelper
    ) {
        val actionList = ArrayList<ActionItem>()
        val specialActionItems = ArrayList<ActionItem>()
        val shareProvider = ShareProvider.inst()
        // The first row keeps the order of shareActionList, so platforms appear in the provider's
        // order.
        shareProvider.shareActionList.forEach {
            actionList.add(toActionItem(it))
        }

        specialActionItems.add(toActionItem(ShareActions.extraAction))
        specialActionItems.add(toActionItem(ShareActions.moreAction))

        // Row 0 holds the platform actions and row 1 the two special actions, and
        // generateActionGroup keeps that order.
        val actionGroup = generateActionGroup(actionList, specialActionItems)
        ShareDialog(
            context,
            sharePosition = null,
            actionListener = actionListener,
            data = actionGroup,
            eventParamHelper = eventParamHelper,
            networkClient = AbsNetworkClient.getDefault(),
            requestContext = ServiceFactory.get(AppConfig::class.java).apiConfig
        ).show()
    }

    override fun createShareDialog(
        context: Activity,
        horizontal: Boolean,
        sharePosition: DetailActionParams?,
        actionListener: DetailActionPanel.ActionListener<*, *>,
        data: List<List<ActionItem>>,
        eventParamHelper: EventParamHelper,
        networkClient: AbsNetworkClient,
        requestContext: ApiConfig
    ): BaseShareDialog {
        return ShareDialog(
            context, sharePosition, actionListener, data,
            eventParamHelper, networkClient, requestContext
        )
    }

    private fun generateActionGroup(
        actionList: List<ActionItem>,
        specialActionItems: List<ActionItem>
    ): List<List<ActionItem>> {
        val list = mutableListOf<List<ActionItem>>()
        list.add(actionList)
        list.add(specialActionItems)
        return list
    }

    private fun toActionItem(action: DetailActionCallback): ActionItem {
        return ActionItem().let {
            it.setAction(action)
            it.setActionId(action.actionId)
            it.setLabel(action.label)
            it.setLabelRes(action.labelRes)
            // An action without a share platform gets an empty platform name instead of null.
            it.setPlatformName(action.sharePlatform?.platformName ?: "")
            it.setIconUrl(action.iconUrl)
            it.setIconDrawable(resolveIcon(action))
            it.setEventName(action.eventName)
            it.setExtra(action.extra)
            // Text color and size are fixed for every item, whatever the callback holds.
            it.setTextColorRes(R.color.g3)
            it.setTextSizeRes(R.dimen.d0)
            it.setActionIcon(ShareHelper.getActionIcon(action))
            it
        }
    }

    private fun resolveIcon(action: DetailActionCallback): Drawable? {
        // A resource id of zero or below means there is no icon, so the item gets a null drawable
        // and no resource lookup is made.
        return if (action.iconRes <= 0) {
            null
        } else {
            // The drawable is loaded through the application instance, not the dialog's Activity.
            AppCompatResources.getDrawable(BaseApplication.instance, action.iconRes)
        }
    }
}
