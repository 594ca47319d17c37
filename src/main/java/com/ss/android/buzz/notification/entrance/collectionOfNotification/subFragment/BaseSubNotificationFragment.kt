/*
 * Shows one notification sub-list whose type comes from the fragment arguments. newInstance stores
 * the type, onViewCreated maps it to a ListType value, and getMoreArgs passes it to the presenter
 * as list_id on each request. createPresenter wraps the state store in a NotificationFetcher and
 * builds a ShowPlaceHolderTextPresenter around the CollectionPresenterArgs adapter, whose item
 * classes are bound in onAdapterCreated. While the view exists, the fragment listens for follow
 * changes and updates matching rows in place.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.subFragment

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.business.delegate.provider.DelegateProviderSingleton
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.listener.AppStateListener
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.follow.FollowPresenterFactory
import com.ss.android.buzz.follow.FollowStatus
import com.ss.android.buzz.notification.base.DefaultNotificationFragment
import com.ss.android.buzz.notification.base.fetch.NotificationFetcher
import com.ss.android.buzz.notification.entrance.adapter.EntranceBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.CollectionNotificationBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.NotificationViewBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.PlaceHolderBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.TimeFlagBinder
import com.ss.android.buzz.notification.base.ui.binder.EntranceBinder as CollectionOfficialBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.loader.NotificationSwitchProvider
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionNotificationPresenter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionPresenterArgs
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.ShowPlaceHolderTextPresenter
import com.ss.android.notification.data.NotificationRepository
import com.ss.android.notification.entity.CollectionMediaItem
import com.ss.android.notification.entity.CollectionNotification
import com.ss.android.notification.entity.CollectionOfficialItem
import com.ss.android.notification.entity.ListType
import com.ss.android.notification.entity.MoreItem
import com.ss.android.notification.entity.NotificationItem
import com.ss.android.notification.entity.NotificationPlaceHolder
import com.ss.android.notification.entity.TimeHeaderItem
import com.ss.android.notification.entity.UnknownNotificationItem
import com.ss.android.notification.presenter.BaseNotificationPresenter
import me.drakeet.multitype.MultiTypeAdapter

class BaseSubNotificationFragment : DefaultNotificationFragment(), AppStateListener {
    companion object {

        /**
         * The type goes into the arguments bundle under "type", so it is read back in
         * onViewCreated instead of being held in a constructor field.
         */
        fun newInstance(type: Int): BaseSubNotificationFragment {
            val fragment = BaseSubNotificationFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the raw argument type until onViewCreated remaps it; getMoreArgs and
     * onFollowStateChanged read it.
     */
    private var listType: Int = 0
    override fun createModel(): NotificationRepository {
        return repository
    }

    override fun createAdapter(): MultiTypeAdapter {
        return CollectionPresenterArgs()
    }

    /**
     * Builds a new map on each call, and the presenter gets this method as a function reference,
     * so every request carries the current listType.
     */
    override fun getMoreArgs(): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()
        hashMap["list_id"] = listType
        return hashMap
    }
    override fun createPresenter(): BaseNotificationPresenter<NotificationItem> {
        // createAdapter returns a CollectionPresenterArgs, so this cast holds; any other adapter
        // type throws IllegalStateException.
        val adapter = adapter as? CollectionPresenterArgs ?: throw IllegalStateException()
        val repository = NotificationFetcher(createModel())
        return ShowPlaceHolderTextPresenter(adapter, repository, ::getMoreArgs, null)
    }

    /**
     * Adds the follow source to the shared event parameters before building the presenter; the
     * cast throws ClassCastException if the view is not a FollowView2.
     */
    override fun createFollowPresenter(view: FollowView): FollowComponent.FollowPresenter {
        eventParamHelper.put("follow_source", "notification_one_follower")
        val service = ServiceFactory.getService(FollowPresenterFactory::class.java)
        return service.buildFollowPresenter(
            view as FollowComponent.FollowView2, eventParamHelper, 1, false, FollowStatus()
        )
    }

    /**
     * Each entity class gets its binder here. NotificationPlaceHolder rows come from the
     * presenter's NO_DATA branch. The CollectionNotification and CollectionMediaItem binders
     * report deletions through removeItem, which reaches the presenter only when it is a
     * CollectionNotificationPresenter, as ShowPlaceHolderTextPresenter is.
     */
    override fun onAdapterCreated(adapter: MultiTypeAdapter) {
        adapter.register(
            MoreItem::class.java,
            EntranceBinder {})
        adapter.register(TimeHeaderItem::class.java, TimeFlagBinder())
        adapter.register(NotificationPlaceHolder::class.java, PlaceHolderBinder())
        adapter.register(
            CollectionNotification::class.java,
            CollectionNotificationBinder(this, removeItem)
        )

        // Official items call readMsg, which does nothing in this fragment.
        adapter.register(
            CollectionOfficialItem::class.java,
            CollectionOfficialBinder(this, this::readMsg)
        )
        adapter.register(
            CollectionMediaItem::class.java,
            NotificationViewBinder(this, this, removeItem)
        )
    }

    // 清除item时回调
    private val removeItem: (Int?, Int) -> Unit = {
        position, count ->
        (presenter as? CollectionNotificationPresenter)?.removeItem(position, count)
    }

    override fun readMsg() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            listType = it.getInt("type")
        }
        // Remaps two argument values and keeps all others as given: newInstance(57) ends with
        // listType equal to ListType.Official.value, and getMoreArgs then sends that as list_id.
        if (listType == 57) listType = ListType.Official.value
        else if (listType == 58) listType = ListType.SystemV2.value

        eventParamHelper.put("view_tab", "notification")
        // listType and view_tab are set before the base setup runs, so anything it reads from them
        // already has its final value.
        super.onViewCreated(view, savedInstanceState)
        // Registering here pairs with the removal in onDestroyView, so follow callbacks arrive
        // only while the view exists.
        DelegateProviderSingleton.getDelegate().addListener(this)
    }

    override fun onDestroyView() {
        DelegateProviderSingleton.getDelegate().removeListener(this)
        super.onDestroyView()
    }

    override fun onFollowStateChanged(userId: Long, hasFollow: Boolean) {
        // Changes to the signed-in user's own id are skipped unless listType is 500.
        if (userId == AccountServiceHolder.getUserId() && listType != 500) {
            return
        }
        if (adapter is MultiTypeAdapter) {
            adapter.items.forEach {
                // indexOf gives the position of the first equal item. Only UnknownNotificationItem
                // rows whose user id matches get hasFollow updated in place and that position
                // refreshed.
                val index = adapter.items.indexOf(it)
                if (it is UnknownNotificationItem) {
                    val uid = it.notificationBean.user?.userId
                    if (uid != null && userId == uid) {
                        it.notificationBean.user?.hasFollow = hasFollow
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * State store from NotificationSwitchProvider; createModel returns it, and each
     * createPresenter call wraps it in a new NotificationFetcher.
     */
    private var repository =  NotificationSwitchProvider.getStateStore()
}
