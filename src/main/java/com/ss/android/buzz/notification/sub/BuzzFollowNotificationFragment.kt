/*
 * Shows the follow-related notification list. The fragment builds its adapter, presenter and
 * follow presenter through the base fragment's hooks, and feeds them values passed in through its
 * arguments bundle. createInstance stores the list type, a position string and a follow request
 * count. The count goes to BuzzFollowNotificationPresenter, and the position is copied into
 * notificationPosition when the view is created and later added to follow event parameters.
 * createAdapter must return a CollectionPresenterArgs, because createPresenter hands that same
 * object to the presenter; onAdapterCreated maps each item class to the binder that draws it.
 */
package com.ss.android.buzz.notification.sub

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.follow.FollowPresenterFactory
import com.ss.android.buzz.notification.base.fetch.NotificationFetcher
import com.ss.android.buzz.notification.entrance.adapter.EntranceBinder
import com.ss.android.buzz.notification.base.ui.binder.EntranceBinder as CollectionOfficialBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.NotificationBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.NotificationViewBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.PlaceHolderBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.TimeFlagBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.loader.NotificationSwitchProvider
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionNotificationPresenter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionPresenterArgs
import com.ss.android.notification.entity.CollectionMediaItem
import com.ss.android.notification.entity.CollectionOfficialItem
import com.ss.android.notification.entity.MoreItem
import com.ss.android.notification.entity.NotificationPlaceHolder
import com.ss.android.notification.entity.NotificationItem
import com.ss.android.notification.entity.SimpleNotificationItem
import com.ss.android.notification.entity.TimeHeaderItem
import com.ss.android.notification.presenter.BaseNotificationPresenter
import com.ss.android.notification.data.NotificationRepository
import com.ss.android.utils.LoadingStateHolder
import id.co.quavinia.R
import me.drakeet.multitype.MultiTypeAdapter
import java.util.HashMap

class BuzzFollowNotificationFragment : BuzzNotificationFragment() {

    companion object Factory {
        /**
         * Each key written here is read back later: "type" in the parent's onViewCreated,
         * "FollowRequestCount" in createPresenter and "notification_position" in this class's
         * onViewCreated.
         */
        fun createInstance(listType: Int, followRequestCount: Int, postion: String): BuzzFollowNotificationFragment {
            val fragment = BuzzFollowNotificationFragment()
            val bundle = Bundle()
            bundle.putInt("type", listType)
            bundle.putString("notification_position", postion)
            bundle.putInt("FollowRequestCount", followRequestCount)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the default until onViewCreated copies the "notification_position" argument in, which
     * happens only after super.onViewCreated has returned.
     */
    private var notificationPosition = "notification_channel";

    override fun createModel(): NotificationRepository {
        return NotificationSwitchProvider.getStateStore()
    }

    override fun createAdapter(): MultiTypeAdapter = CollectionPresenterArgs()

    /**
     * Paging arguments always carry list_id 500, whatever list type was passed to createInstance.
     */
    override fun getMoreArgs(): HashMap<String, Any> {
        return hashMapOf("list_id" to 500)
    }

    override fun createPresenter(): BaseNotificationPresenter<NotificationItem> {
        // Fails with IllegalStateException unless the adapter is the CollectionPresenterArgs made
        // by createAdapter.
        val args = (adapter as? CollectionPresenterArgs) ?: throw IllegalStateException()
        // The lambda calls getMoreArgs again on each use instead of keeping one map. With no
        // arguments bundle the follow request count is 0.
        return BuzzFollowNotificationPresenter(args,
            NotificationFetcher(createModel()), {
                getMoreArgs()
            }, arguments?.getInt("FollowRequestCount") ?: 0, R.string.a_9)
    }

    override fun createFollowPresenter(view: FollowView): FollowComponent.FollowPresenter {
        // Both event parameters go into the shared eventParamHelper before the presenter is built.
        // The cast on the view throws ClassCastException if the view is not a FollowView2.
        eventParamHelper.put("follow_source", "notification_channel")
        eventParamHelper.put("notification_position", notificationPosition);
        return ServiceFactory.get(FollowPresenterFactory::class.java)
            .buildFollowPresenter(view as FollowComponent.FollowView2, eventParamHelper, 1, false)
    }

    override fun onAdapterCreated(adapter: MultiTypeAdapter) {
        adapter.apply {
            // Each register call ties one item class to its binder; SimpleNotificationItem and
            // CollectionMediaItem rows both get removeItem so they can drop entries.
            register(MoreItem::class.java, EntranceBinder {
            })
            register(TimeHeaderItem::class.java, TimeFlagBinder())
            register(CollectionOfficialItem::class.java, CollectionOfficialBinder(this@BuzzFollowNotificationFragment, {
                readMsg()
            }))
            register(CollectionMediaItem::class.java, NotificationViewBinder(this@BuzzFollowNotificationFragment,
            this@BuzzFollowNotificationFragment, removeItem))
            register(NotificationPlaceHolder::class.java,
                PlaceHolderBinder())
            register(SimpleNotificationItem::class.java, NotificationBinder(this@BuzzFollowNotificationFragment, removeItem))
        }
    }

    /**
     * Forwards a removal to the presenter only when it is a CollectionNotificationPresenter; for
     * any other presenter the call does nothing.
     */
    private val removeItem: (Int?, Int) -> Unit = { position, itemCount ->
        val followPresenter = this@BuzzFollowNotificationFragment.presenter as? CollectionNotificationPresenter
        followPresenter?.removeItem(position, itemCount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LoadingStateHolder.liveData.observe(viewLifecycleOwner, Observer {
            // Only asserts the presenter type; the loading state itself is not handled here.
            presenter as BuzzFollowNotificationPresenter
        })
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or a missing "notification_position" key leaves the default in place.
        arguments?.apply {
            getString("notification_position")?.apply {
                notificationPosition = this
            }
        }
    }
}
