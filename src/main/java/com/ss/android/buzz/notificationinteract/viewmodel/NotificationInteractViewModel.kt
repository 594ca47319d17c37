package com.ss.android.buzz.notificationinteract.viewmodel

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.notificationinteract.adapter.NotificationInteractState
import com.ss.android.buzz.notificationinteract.adapter.UserInteractItem
import com.ss.android.buzz.notificationinteract.item.AnonymousCountItem
import com.ss.android.buzz.notificationinteract.item.InteractItem
import com.ss.android.buzz.notificationinteract.item.LoadMoreItem
import com.ss.android.buzz.notificationinteract.model.BuzzNotificationInteractItem.BuzzInteractUser
import com.ss.android.buzz.notificationinteract.repository.NotificationInteractRepository
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The interaction users page's state, kept by its activity: which notification it lists (id, type,
 * title, anonymous count) and its rows, loaded page by page through the repository.
 */
class NotificationInteractViewModel : ViewModel() {
    private val scope = CoroutineScope(SupervisorJob() + ThreadPools.mainDispatcher())
    private val items = MutableLiveData<List<InteractItem>>()
    private var repository: NotificationInteractRepository? = null
    private var msgId = 0L
    private var msgType = 0
    private var anonCount = 0
    private var title = ""
    private var loading = false

    fun setDataRepository(repository: NotificationInteractRepository) {
        this.repository = repository
    }

    fun setMsgId(msgId: Long) {
        this.msgId = msgId
    }

    fun setMsgType(msgType: Int) {
        this.msgType = msgType
    }

    fun setAnonCount(anonCount: Int) {
        this.anonCount = anonCount
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun interactItems(): LiveData<List<InteractItem>> = items

    /**
     * Asks for the next page, unless one is on its way or the last one is in. Before the first page the repository's
     * loading row shows. The rows are every user fetched so far, after the anonymous count when
     * there are anonymous users; the repository closes the last page with the same count.
     */
    fun loadData() {
        val repo = repository ?: return
        // Once the last page is in (no footer, no failure at the end), there is nothing to ask for.
        val last = items.value?.lastOrNull()
        if (loading || (last != null && last !is LoadMoreItem && (last as? NotificationInteractState)?.exception == null)) {
            return
        }
        loading = true
        if (items.value == null) {
            items.value = repo.getDefaultItems()
        }
        scope.launch {
            val page = withContext(ThreadPools.ioContext()) { repo.fetchInteractUsers(msgId, msgType, anonCount) }
            loading = false
            items.value = if (anonCount > 0) listOf(AnonymousCountItem(anonCount)) + page else page
        }
    }

    /**
     * Marks every notification listed so far as read (status 2, as the notification tab does).
     */
    fun clearUnreadState() {
        items.value?.forEach { if (it is UserInteractItem) it.bean.status = 2 }
    }

    override fun onCleared() {
        scope.cancel()
    }

    companion object {
        fun of(view: View): NotificationInteractViewModel =
            ViewModelProviders.of(view.context as FragmentActivity).get(NotificationInteractViewModel::class.java)

        /**
         * A user's row was tapped: opens the user's page, with the page's event params.
         */
        fun reportUserClick(user: BuzzInteractUser, helper: EventParamHelper) {
            val link = user.link ?: return
            openUrl(link, AppInit.context) {
                StatisticBundleHelper.putEventParams(this, helper)
            }
        }
    }
}
