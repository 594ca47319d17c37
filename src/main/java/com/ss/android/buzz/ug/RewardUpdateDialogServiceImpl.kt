package com.ss.android.buzz.ug

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.uggather.ug.rewardupdatedialog.RewardUpdateController

/**
 * Hands the main page's request to the reward update controller, which fetches the popup data and
 * shows the dialog when the user has one waiting; without a controller nothing is shown.
 */
@ServiceBinding(RewardUpdateDialogService::class)
class RewardUpdateDialogServiceImpl : RewardUpdateDialogService {
    override suspend fun tryShowDialog() {
        val controller = ServiceFactory.getServiceOrNull(RewardUpdateController::class.java) ?: return
        controller.saveShownState(false)
    }
}
