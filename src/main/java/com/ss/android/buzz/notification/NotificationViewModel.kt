/*
 * Keeps notification tab state in a NotificationTabStore and fills it from the repository on
 * coroutines in a SupervisorJob scope on the ThreadPools dispatcher. refresh loads once. onResume
 * starts a loop that waits five seconds, then reloads at the configured interval until onCleared
 * cancels the job. In isHeloBabe mode the selected-tab LiveData carries a 1 or 0 switch flag
 * instead of tab data, and the unread-count readers return that flag.
 */
package com.ss.android.buzz.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.IAppContextProvider
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationConfig
import com.ss.android.buzz.notification.entrance.collectionOfNotification.loader.NotificationSwitchProvider
import com.ss.android.buzz.notification.entrance.collectionOfNotification.loader.NotificationSwitchState
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.notification.data.NotificationRepository
import com.ss.android.notification.entity.NotificationTabStore
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationViewModel : ViewModel(),
    com.ss.android.notification.NotificationViewModel {

    /**
     * With a SupervisorJob, one failed load does not cancel sibling coroutines; cancelling it in
     * onCleared stops every launched coroutine, including polling loops.
     */
    val job: CompletableJob = SupervisorJob()

    val scope: CoroutineScope = CoroutineScope(job + ThreadPools.getDispatcher())

    val repository : NotificationRepository = NotificationSwitchProvider.getStateStore()

    val notificationData: NotificationTabStore =
        NotificationTabStore()

    override fun getState(): NotificationTabStore = notificationData

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    override fun refresh() {
        scope.launch { applyTabData() }
    }

    override fun onResume() {
        // Each call launches a new loop, and loops from earlier calls keep running until the job
        // is cancelled.
        scope.launch {
            // Initial delay, then refresh periodically.
            delay(5 * 1000.toLong())
            // The loop also ends when cancellation makes delay throw CancellationException.
            while (!job.isCancelled) {
                applyTabData()
                // Converts configured seconds to milliseconds; for example, 30 becomes 30000.
                val duration = CollectionNotificationConfig.getDurationSeconds() * 1000L

                delay(duration)
            }
        }
    }

    private fun applyTabData() {
        val resp = repository.getTabList()
        if (ServiceFactory.getService(IAppContextProvider::class.java).isHeloBabe()) {
            // Maps the switch state to 1 when enabled and 0 otherwise.
            val showNotification = if (NotificationSwitchState.getEnabled()) 1 else 0
            // postValue is used because this runs on a dispatcher thread, not necessarily the main
            // thread.
            notificationData.getSelectedTabLiveData().postValue(showNotification)
            return
        }
        val newTabList = resp.getTabs()

        notificationData.getTabList().postValue(newTabList)

    }

    override fun observeUnreadCount(): LiveData<Int> {
        if (ServiceFactory.getService(IAppContextProvider::class.java).isHeloBabe()) {
            return notificationData.getSelectedTabLiveData()
        }

        return notificationData.getUnreadCountLiveData()
    }

    override fun getCurrentTab(): Int {
        if (ServiceFactory.getService(IAppContextProvider::class.java).isHeloBabe()) {
            // Returns 0 when nothing has been posted yet.
            return notificationData.getSelectedTabLiveData().value ?: 0
        }

        return notificationData.getUnreadCountLiveData().value ?: 0
    }

    override fun setTabIndex(pos: Int) {
        notificationData.clearTabUnread(pos)
    }

    override fun setLoading(isLoading: Boolean) {
        // Writes the switch state that applyTabData reads in isHeloBabe mode.
        NotificationSwitchState.setEnabled(isLoading)
    }
}
