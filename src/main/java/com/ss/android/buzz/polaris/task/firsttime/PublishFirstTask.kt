/*
 * Claims the first-publish reward. Each UgcEventUtils event delivered on the main thread calls
 * execute with no payload, and publishModel serves as the completion flag.
 */
package com.ss.android.buzz.polaris.task.firsttime

import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.buzz.polaris.model.PolarisTaskModel
import com.ss.android.buzz.polaris.task.FirstTask
import com.ss.android.framework.settings.SettingsModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PublishFirstTask: BaseFirstTimeTask() {

    override val task: FirstTask
        get() = FirstTask.FIRST_PUBLISH

    override val followModel: SettingsModel.Property
        get() = PolarisTaskModel.publishModel()

    /**
     * Receives events only while this instance is registered with an EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishDone(event: UgcEventUtils) {
        // Repeated publish events cost nothing after the flag is set, since execute returns early.
        execute(null)
    }
}
