/*
 * Implements NewbieGuideManager2 by turning each guide action into a milestone analytics event.
 * Most methods send one event within the given Context. saveGuideTasks instead uses send() with no
 * Context. The result methods map numeric task ids to fixed task names.
 */
package com.ss.android.buzz.profile

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.profile.data.NewbieGuideTask
import com.ss.android.framework.statistic.asyncevent.EventDispatcher

/**
 * Registers this class under the NewbieGuideManager2 binding.
 */
@ServiceBinding(
    value = NewbieGuideManager2::class
)
class NewbieGuideServiceImpl : NewbieGuideManager2 {
    override fun showGuide(context: Context) {
        EventDispatcher.sendEventInContext(context, BuzzEvents.MilestonesAccomplish())
    }

    override fun saveGuideTasks(list: List<NewbieGuideTask>?) {
        // Only unfinished tasks are reported, by their event names
        list?.filter { !it.isFinish }?.map {
            when (it.taskId) {
                1 -> "add_your_name"
                2 -> "add_profile"
                3 -> "add_post"
                4 -> "follow"
                // An unknown id maps to an empty name and still counts toward the size. For
                // example, unfinished tasks 3 and 9 send size 2 with ["add_post", ""].
                5 -> "bio"
                else -> ""
            }
        }?.let {
            // A null list, or one where every task is finished, sends nothing.
            if (it.isNotEmpty()) {
                BuzzEvents.MilestonesShow(it.size, it).send()
            }
        }
    }

    override fun showGuideForType(context: Context, tasks: String) {
        EventDispatcher.sendEventInContext(context, BuzzEvents.MilestonesClick(tasks))
    }

    override fun hideGuide(context: Context, type: String) {
        EventDispatcher.sendEventInContext(context, BuzzEvents.MilestonesPull(type))
    }

    override fun showGuideAt(context: Context, taskId: Int, success: Boolean) {
        // Id 3 and any other unlisted value send no event.
        when (taskId) {
            1 -> EventDispatcher.sendEventInContext(context, BuzzEvents.MilestonesResult("add_your_name", if (!success) "fail" else "success"))
            2 -> EventDispatcher.sendEventInContext(context, BuzzEvents.MilestonesResult("add_profile", if (!success) "fail" else "success"))
            4 -> EventDispatcher.sendEventInContext(context, BuzzEvents.MilestonesResult("follow", if (!success) "fail" else "success"))
            5 -> EventDispatcher.sendEventInContext(context, BuzzEvents.MilestonesResult("bio", if (!success) "fail" else "success"))
        }
    }

    override fun showGuideWithTasks(context: Context, taskId: Int, success: Boolean, tasks: List<Int>?) {
        // Nothing is sent when tasks is null or does not contain taskId. Of the listed ids, only
        // 1, 2 and 5 produce a result event.
        if (tasks?.contains(taskId) == true) {
            when (taskId) {
                1 -> EventDispatcher.sendEventInContext(context, BuzzEvents.MilestonesResult("add_your_name", if (!success) "fail" else "success"))
                2 -> EventDispatcher.sendEventInContext(context, BuzzEvents.MilestonesResult("add_profile", if (!success) "fail" else "success"))
                5 -> EventDispatcher.sendEventInContext(context, BuzzEvents.MilestonesResult("bio", if (!success) "fail" else "success"))
            }
        }
    }


}
