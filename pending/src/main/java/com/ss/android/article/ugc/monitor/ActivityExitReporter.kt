/*
 * Reports that a UGC activity has exited. It sends one analytics event built from the activity's
 * runtime class name and a reason supplied by the caller, and posts it through the shared
 * application context.
 */
package com.ss.android.article.ugc.monitor

import android.app.Activity
import com.ss.android.article.ugc.base.AbsUgcActivity
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.ActivityExitEvent
import com.ss.android.article.ugc.event.sendEvent
import java.lang.ref.WeakReference

object ActivityExitReporter {
    val activityRefs = mutableListOf<WeakReference<Activity>>()

    fun reportActivityExit(activity: AbsUgcActivity, reason: String) {
        // This is the concrete subclass's fully qualified name, and it fills both entry fields.
        val activityName = activity::class.java.name
        ActivityExitEvent(
            properEntrypoint = activityName,
            entryPage = activityName,
            exitReason = reason
        ).sendEvent(UgcDependencies.inst.appContext)
    }
}
