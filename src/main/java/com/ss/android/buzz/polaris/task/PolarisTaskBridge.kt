/*
 * Connects the stay-task host service to PageStayTask and PolarisTaskManager. startStayTask
 * registers PageStayTask's visibility listener on a fragment only when control is true. Visibility
 * changes go to PageStayTask.onFeedEvent, and the running state comes from
 * PolarisTaskManager.isTaskActive.
 */
package com.ss.android.buzz.polaris.task

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.polaris.banner.PolarisStayTaskHost
import com.ss.android.buzz.polaris.model.PolarisTaskModel
import com.ss.android.buzz.polaris.task.daily.pagestay.PageStayTask
import com.ss.android.uilib.base.page.BaseVisibilityFragment

@ServiceBinding(PolarisStayTaskHost::class)
class PolarisTaskBridge : PolarisStayTaskHost {

    override fun startStayTask(fragment: BaseVisibilityFragment, control: Boolean) {
        // start the stay task
        if (control) {
            fragment.addVisibilityEvent(PageStayTask.visibilityListener)
        }
    }

    override fun isStayTaskRunning(): Boolean {
        // Returns true whenever Polaris is disabled, because isTaskActive only asks LuckyCat when
        // it is enabled.
        return PolarisTaskManager.isTaskActive()
    }

    override fun onVisibilityChanged(visible: Boolean, event: String) {
        // page visibility changed
        PageStayTask.onFeedEvent(visible, event)
    }

    override fun stopStayTask() {
        // read the stored stay and daily task values
        PolarisTaskModel.stayTask.value
        PolarisTaskModel.dailyTask.value
    }
}
