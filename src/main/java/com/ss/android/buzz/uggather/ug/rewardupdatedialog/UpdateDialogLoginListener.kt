/*
 * Account callback that, when a tracker show event reports the page "success" and the logged-in
 * reward update dialog is not yet marked shown, starts an attempt to show that dialog.
 */
package com.ss.android.buzz.uggather.ug.rewardupdatedialog

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.social.account.AccountCallbackHandler
import com.ss.android.application.social.account.tracking.event.TrackerEvents
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceBinding(value = AccountCallbackHandler::class)
class UpdateDialogLoginListener : AccountCallbackHandler {
    override fun track(result: TrackerEvents.TrackerShowParams) {
        val manager = ServiceFactory.getService(RewardUpdateController::class.java)
        if (!manager.isShown &&
            result.page == "success"
        ) {
            // The launch runs on the common pool, so track returns at once while saveShownState
            // does its network fetch; passing false lets getDialogType choose type 3 when the
            // update task is already done.
            CoroutineScope(ThreadPools.getBuzzCommonPool()).launch {
                ServiceFactory.getService(RewardUpdateController::class.java)
                    .saveShownState(false)
            }
        }
    }
}
