/*
 * Implements NewbieGuideManager2 with methods that do nothing, so guide calls routed to it send no
 * events and ignore every argument.
 */
package com.ss.android.buzz.profile

import android.content.Context
import com.ss.android.buzz.profile.data.NewbieGuideTask

class NoOpNewbieGuideService : NewbieGuideManager2 {
    override fun showGuide(context: Context) {}

    override fun showGuideAt(context: Context, taskId: Int, success: Boolean) {}

    override fun showGuideWithTasks(context: Context, taskId: Int, success: Boolean, tasks: List<Int>?) {}

    override fun showGuideForType(context: Context, tasks: String) {}

    override fun saveGuideTasks(list: List<NewbieGuideTask>?) {}

    override fun hideGuide(context: Context, type: String) {}
}
