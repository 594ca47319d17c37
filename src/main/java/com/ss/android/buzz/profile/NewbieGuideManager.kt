/*
 * Forwards newbie-guide report calls to the NewbieGuideManager2 service, looking it up from
 * ServiceFactory on every call and returning what that call returns. The method names differ from
 * the service's: reportEntry calls showGuide, reportClick calls hideGuide, and so on, so the
 * service method decides which event goes out.
 */
package com.ss.android.buzz.profile

import android.content.Context
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.profile.data.NewbieGuideTask

/**
 * Forwards newbie guide event reports to the registered [NewbieGuideManager2] service.
 */
object NewbieGuideManager {

    fun reportTasks(list: List<NewbieGuideTask>?) = ServiceFactory.getService(
        NewbieGuideManager2::class.java).saveGuideTasks(list)

    fun reportEntry(context: Context) = ServiceFactory.getService(
        NewbieGuideManager2::class.java).showGuide(context)

    fun reportClick(context: Context, type: String) = ServiceFactory.getService(
        NewbieGuideManager2::class.java).hideGuide(context, type)

    fun reportTaskNames (context: Context, tasks: String) = ServiceFactory.getService(
        NewbieGuideManager2::class.java).showGuideForType(context, tasks)

    fun reportTaskResult (context: Context, taskId: Int, success: Boolean) = ServiceFactory
        .getService(
        NewbieGuideManager2::class.java).showGuideAt(context, taskId, success)

    /**
     * Unlike reportTaskResult, this passes the task list along so the service can check whether
     * taskId is in it.
     */
    fun reportTaskResults (context: Context, taskId: Int, success: Boolean, tasks: List<Int>?)
    = ServiceFactory.getService(
        NewbieGuideManager2::class.java).showGuideWithTasks(context, taskId, success, tasks)
}
