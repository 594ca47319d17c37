/*
 * The coroutine runs on the main dispatcher, gets MediaChooserFactory from ServiceManager, waits
 * for the chooser page's result, and maps its code and list into a MediaChooseResult.
 */
package com.bytedance.testchooser

import android.app.Activity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.mediachooser.MediaChooserFactory
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserResultStatus
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.page.AbsActivity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Picks through the app's chooser page (MediaChooserFactory.startResult): an OK result with medias
 * succeeds, an OK result without any or a cancel is canceled, any other code failed.
 */
@ServiceBinding(IMediaChooserService::class)
class MediaChooserServiceImpl : IMediaChooserService {
    override fun chooseMedia(activity: AbsActivity, options: MediaChooserOptions): Deferred<MediaChooseResult> =
        GlobalScope.async(ThreadPools.mainDispatcher()) {
            // Suspends until the page returns. The activity's event params go along with the
            // request.
            val result = ServiceManager.getService(MediaChooserFactory::class.java)
                .startResult(activity, options, activity.eventParamHelper).await()
            // A null data or null list becomes an empty list.
            val medias = result.data?.list.orEmpty()
            val status = when {
                // Order matters: RESULT_OK with two medias stops here as SUCCEEDED, while
                // RESULT_OK with none falls to the next branch and becomes CANCELED.
                result.resultCode == Activity.RESULT_OK && medias.isNotEmpty() -> MediaChooserResultStatus.SUCCEEDED
                result.resultCode == Activity.RESULT_OK || result.resultCode == Activity.RESULT_CANCELED -> MediaChooserResultStatus.CANCELED
                else -> MediaChooserResultStatus.FAILED
            }
            // The list is kept whatever the status, including a FAILED one.
            MediaChooseResult(status, medias)
        }
}
