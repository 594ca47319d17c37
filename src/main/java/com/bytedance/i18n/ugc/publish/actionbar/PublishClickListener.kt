/*
 * Runs the publish flow on a debounced click: it shows a loading indicator, checks that publishing
 * is allowed, builds the publish info, effect items and extra JSON from the fragment, then starts
 * the publisher's task and reports its awaited result through onPublishResult. Failed checks
 * report false and dismiss the loading indicator.
 */
package com.bytedance.i18n.ugc.publish.actionbar

import android.view.View
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.safeDismissFragmentLoading
import com.ss.android.uilib.base.safeShowFragmentLoading
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PublishClickListener(private val sourceId: Long, interval: Long, private val fragment: ActionBarFragment) : DebouncedClickListener(interval) {
    override fun doClick(v: View?) {
        if (v != null) {
            fragment.launch {

                // Skip while a previous publish is still running or has already succeeded
                if (fragment.ttVideoUploader?.isCompleted == false || fragment.ttVideoUploader?.getCompleted() == true) {
                    return@launch
                }
                safeShowFragmentLoading(fragment)

                val publisher = fragment.getPublisher()

                // Each early exit reports false and dismisses the indicator shown above.
                if (!fragment.canPublish()) {
                    fragment.onPublishResult(false)
                    safeDismissFragmentLoading(fragment)
                    return@launch
                }

                val publishInfo = fragment.buildPublishInfo() ?: run {
                    fragment.onPublishResult(false)
                    safeDismissFragmentLoading(fragment)
                    return@launch
                }

                val effectItems = fragment.buildEffectMediaItems()
                val qcdTaskId = fragment.buildExtraJson()
                // If the coroutine was cancelled during the build steps, the loading indicator is
                // dismissed and no result is reported.
                if (isActive) {
                    fragment.statisticHelper.put("post_click_ts", System.currentTimeMillis())
                    EventBus.getDefault().post(UgcEventUtils())
                    val uploadTask = publisher.publish(
                        fragment,
                        fragment,
                        publishInfo,
                        effectItems,
                        qcdTaskId
                    )
                    // Storing the task lets the check at the top skip clicks while it runs or
                    // after it succeeds.
                    fragment.ttVideoUploader = uploadTask
                    // A null task counts as failure.
                    fragment.onPublishResult(fragment.ttVideoUploader?.await() ?: false)
                    safeDismissFragmentLoading(fragment)
                } else {
                    safeDismissFragmentLoading(fragment)
                }
            }
        }
    }
}
