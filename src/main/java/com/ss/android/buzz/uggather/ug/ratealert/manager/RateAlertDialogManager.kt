/*
 * Starts rate-alert work on fire-and-forget coroutines. checkAlert asks the server on the main
 * dispatcher. showAlert fetches the alert detail, builds a dialog from its info and shows it on
 * the given activity.
 */
package com.ss.android.buzz.uggather.ug.ratealert.manager

import com.ss.android.buzz.uggather.ug.ratealert.view.RateAlertDialogFactory
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.page.AbsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object RateAlertDialogManager {
    const val TAG = "BuzzRateDialogManager"

    fun checkAlert() {
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            // the server call is made; its result is not used here
            RateAlertRepository.shouldShowAlert()
        }
    }

    fun showAlert(activity: AbsActivity, extra: JSONObject?) {
        CoroutineScope(ThreadPools.uiDispatcher()).launch {
            // A failed fetch returns null and ends the coroutine quietly.
            val alertDetail = RateAlertRepository.fetchAlertDetail() ?: return@launch
            alertDetail.info?.let { RateAlertDialogFactory.create(it) }?.apply {
                // The activity may have paused while the request ran; in that case the dialog is
                // dropped, not retried.
                if (activity.isResumed) {
                    // extra is attached to the info only on the path where the dialog is actually
                    // shown.
                    alertDetail.info?.extra = extra?.toString()
                    this.show(activity.supportFragmentManager, "tryShowGpStarDialog")
                }
            }
        }
    }
}
