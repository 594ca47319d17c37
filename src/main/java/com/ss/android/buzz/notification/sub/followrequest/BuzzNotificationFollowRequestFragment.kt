/*
 * Shows the follow-request notification list and lets the user accept or reject each request. The
 * adapter, a repository-backed fetcher and getMoreArgs (carrying list_id 6) are handed to the
 * presenter, and binders are registered for message items, time headers and placeholders. Tapping
 * agree or reject runs handleUserAction on a background dispatcher. It checks the network, reads
 * the requester's user id and awaits FollowRequestAction's server call. On success it asks the
 * presenter to replace the row at that adapter position, and otherwise it shows a toast. View
 * lookups are kept in a lazily created map that is emptied when the view is destroyed.
 */
package com.ss.android.buzz.notification.sub.followrequest

import android.view.View
import android.widget.Toast
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.notification.base.fetch.NotificationFetcher
import com.ss.android.buzz.notification.base.ui.binder.ActionNotificationBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.PlaceHolderBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.TimeFlagBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.loader.NotificationSwitchProvider
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionPresenterArgs
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.ShowPlaceHolderTextPresenter
import com.ss.android.buzz.notification.sub.BuzzNotificationFragment
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.notification.data.NotificationRepository
import com.ss.android.notification.entity.MessageNotificationItem
import com.ss.android.notification.entity.NotificationItem
import com.ss.android.notification.entity.NotificationPlaceHolder
import com.ss.android.notification.entity.TimeHeaderItem
import com.ss.android.notification.presenter.BaseNotificationPresenter
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.drakeet.multitype.MultiTypeAdapter

class BuzzNotificationFollowRequestFragment : BuzzNotificationFragment() {

    private var viewCache101: HashMap<Int, View?>? = null

    override fun createModel(): NotificationRepository = NotificationSwitchProvider.getStateStore()

    /**
     * createPresenter casts this adapter back to CollectionPresenterArgs, so the two overrides
     * must stay in step.
     */
    override fun createAdapter(): MultiTypeAdapter = CollectionPresenterArgs()

    /**
     * Passed to the presenter as a function reference, so a new map is built on every call; the
     * value 6 is sent unchanged under list_id.
     */
    override fun getMoreArgs(): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        map["list_id"] = 6
        return map
    }

    override fun createPresenter(): BaseNotificationPresenter<NotificationItem> {
        val adapter1 = adapter
        // If createAdapter returns any other MultiTypeAdapter type, creating the presenter fails
        // here with IllegalStateException.
        val args = adapter1 as? CollectionPresenterArgs ?: throw IllegalStateException()
        // createModel is called again here, so the fetcher gets whatever
        // NotificationSwitchProvider.getStateStore returns at this moment.
        val fetcher = NotificationFetcher(
            createModel()
        )
        return ShowPlaceHolderTextPresenter(
            args,
            fetcher,
            this::getMoreArgs
        )
    }

    override fun onAdapterCreated(adapter: MultiTypeAdapter) {
        adapter.register(
            MessageNotificationItem::class.java,
            ActionNotificationBinder(
                this, { agree, item, pos ->
                    handleUserAction(item, agree, pos)
                }
            )
        )
        adapter.register(TimeHeaderItem::class.java, TimeFlagBinder())
        adapter.register(NotificationPlaceHolder::class.java, PlaceHolderBinder())
    }

    /**
     * 对用户操作（同意/拒绝）的申请进行处理
     * @param item 待处理的申请数据
     * @param agree 同意/拒绝
     * @param position adapter position
     */
    private fun handleUserAction(item: MessageNotificationItem, agree: Boolean, position: Int) {
        // Each tap starts a new scope that has no link to the fragment's lifecycle, which is why
        // the context is checked first.
        CoroutineScope(ThreadPools.getDispatcher()).launch {
            // After the fragment detaches, context is null and the coroutine ends without any
            // feedback.
            val ctx = context ?: return@launch

            // Without a network, a long toast is shown and no request is sent.
            if (!NetworkUtils.isNetworkAvailable(ctx)) {
                ToastUtils.show(ctx.getString(R.string.ah_), Toast.LENGTH_LONG)
                return@launch
            }

            val list = item.getNotificationBean()
            // A missing user or user id ends the coroutine silently.
            val userInfo = list.getUser() ?: return@launch
            val userId = userInfo.getUserId()?.toLong() ?: return@launch

            // await suspends until the request finishes; any exception has already been turned
            // into false inside FollowRequestAction.
            if (FollowRequestAction.respondToPermissionRequest(agree, userId).await()) { // 服务端处理成功
                // If the presenter is not a ShowPlaceHolderTextPresenter, the safe cast yields
                // null and the list stays unchanged.
                if (agree) {
                    (this@BuzzNotificationFollowRequestFragment.presenter as? ShowPlaceHolderTextPresenter)
                        ?.replaceItem(item.getNotificationBean().notificationItem, position)
                } else {
                    (this@BuzzNotificationFollowRequestFragment.presenter as? ShowPlaceHolderTextPresenter)
                        ?.replaceItem(item.getNotificationBean().notificationItem, position)
                }
            } else { // 服务端处理失败
                // Each failed action shows its own short toast.
                if (agree) { // 同意操作失败
                    ToastUtils.show(R.string.na, Toast.LENGTH_SHORT)
                } else { // 拒绝操作失败
                    ToastUtils.show(R.string.ty, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    fun createFollowPresenter2(view: FollowView): FollowComponent.FollowPresenter? {
        return null
    }

    /**
     * Builds the map on first use and looks up the id there before calling findViewById. A null
     * entry counts as a miss, so a view that is not found is searched for again on every call.
     * Before the view exists, getView is null and nothing is cached.
     */
    override fun findViewCached(id: Int): View? {
        if (null == viewCache101) {
            viewCache101 = HashMap()
        }
        var view = viewCache101!![id]
        if (null == view) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache101!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache101?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super.onDestroyView keeps references to the destroyed hierarchy from
        // being returned once a new view is created.
        clearViewCache()
    }
}
