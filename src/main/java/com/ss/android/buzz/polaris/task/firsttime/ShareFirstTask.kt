/*
 * Claims the first-share reward. Each ShareSuccessEvent delivered on the main thread calls execute
 * with no payload, and shareModel serves as the completion flag.
 */
package com.ss.android.buzz.polaris.task.firsttime

import com.ss.android.application.article.share.event.ShareSuccessEvent
import com.ss.android.buzz.polaris.model.PolarisTaskModel
import com.ss.android.buzz.polaris.task.FirstTask
import com.ss.android.framework.settings.SettingsModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareFirstTask: BaseFirstTimeTask() {
    override val task: FirstTask
        get() = FirstTask.FIRST_SHARE

    override val followModel: SettingsModel.Property
        get() = PolarisTaskModel.shareModel()

    /**
     * Receives events only while this instance is registered with an EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareSuccess(event: ShareSuccessEvent) {
        // Shares after the flag is set do nothing, since execute returns before requesting.
        execute(null)
    }
}
