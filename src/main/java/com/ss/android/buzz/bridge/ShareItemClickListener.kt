/*
 * Reacts to a tap in the share panel. When parameters are present, it launches a coroutine bound
 * to the activity's coroutine context and running on the ThreadPools dispatcher. That coroutine
 * either shares the article through ShareBridgeHelper or builds a strategy with
 * ShareStrategyFactory and executes it, passing a ShareEventCallback to report the result.
 */
package com.ss.android.buzz.bridge

import android.app.Activity
import android.view.View
import com.bytedance.sdk.bridge.model.BridgeContext
import com.ss.android.application.article.share.ShareDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.DetailActionEvents.ItemClickListener
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShareItemClickListener(val activity: Activity,
                             val params: BridgeShareParams?,
                             val helper: EventParamHelper, val context: BridgeContext) : ItemClickListener<ActionItem, ShareDialog> {
    override fun onItemClick(shareDialog: ShareDialog?, view: View, item: ActionItem) {

        // With null parameters nothing is shared, but the dialog below is still dismissed.
        params?.let { params ->
            CoroutineScope(ContextHelper.coroutineContextOf(activity) + ThreadPools.dispatcher()).launch {
                // action id 13 is shared through ShareBridgeHelper instead of a share strategy
                if (item.action.id == 13){
                    ShareBridgeHelper.shareArticle(params.link ?: "", params.text ?: "", activity)
                } else {
                    // This must be set before the factory is built, because the factory's init
                    // copies share_type from this helper into its event parameters.
                    helper.putParam("share_type", "h5")
                    ShareStrategyFactory(params,
                        activity,
                        item.action.id,
                        helper,
                        ShareEventCallback(activity, params)).getStrategy()
                        .execute()
                }
            }
        }
        // The dialog is closed right after the coroutine is launched, without waiting for the
        // share to finish.
        shareDialog?.dismiss()
    }
}
