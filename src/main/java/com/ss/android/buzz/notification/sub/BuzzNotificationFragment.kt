/*
 * Base fragment for a notification list whose type comes from the "type" argument. It supplies the
 * repository, the paging arguments and the follow presenter to DefaultNotificationFragment. While
 * its view exists it is registered as an app state listener. Follow changes reported through that
 * listener set the follow flag of matching users in the adapter's items and redraw those rows.
 */
package com.ss.android.buzz.notification.sub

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
import com.ss.android.buzz.notification.entrance.collectionOfNotification.loader.NotificationSwitchProvider
import com.ss.android.notification.data.NotificationRepository
import com.ss.android.notification.entity.BeanNotificationItem
import me.drakeet.multitype.MultiTypeAdapter

open class BuzzNotificationFragment : DefaultNotificationFragment(), AppStateListener {

    companion object Factory {
        fun createInstance(listType: Int): BuzzNotificationFragment {
            val fragment = BuzzNotificationFragment()
            val bundle = Bundle()
            bundle.putInt("type", listType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set from the "type" argument in onViewCreated; it is 0 when the key is absent.
     */
    private var listType = 0
    override fun createModel(): NotificationRepository {
        return NotificationSwitchProvider.getStateStore()
    }

    /**
     * Sends the list type as list_id, so each instance pages the list it was created for.
     */
    override fun getMoreArgs(): HashMap<String, Any> {
        return hashMapOf("list_id" to listType)
    }

    override fun createFollowPresenter(view: FollowView): FollowComponent.FollowPresenter {
        eventParamHelper.put("follow_source", "notification_one_follower")
        return ServiceFactory.get(FollowPresenterFactory::class.java).buildFollowPresenter(view
            as FollowComponent.FollowView2, eventParamHelper, 1, false, FollowStatus())
    }

    /**
     * listType and view_tab are set before super.onViewCreated, so any work the parent does in
     * that call already sees them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.apply {
            listType = getInt("type")
        }
        eventParamHelper.put("view_tab", "notification")
        super.onViewCreated(view, savedInstanceState)
        // Paired with removeListener in onDestroyView, so each created view registers this
        // fragment once and unregisters it when the view goes away.
        DelegateProviderSingleton.delegate.addListener(this)
    }

    override fun onDestroyView() {
        DelegateProviderSingleton.delegate.removeListener(this)
        super.onDestroyView()
    }

    override fun onFollowStateChanged(uid : Long, isFollow : Boolean) {
        // A change to the current user's own follow state is ignored unless the list type is 500.
        if (uid == AccountServiceHolder.getUserId() && listType != 500) return
        val adapter = adapter as? MultiTypeAdapter ?: return
        val saveItems = adapter.items
        // return@loop only moves on to the next item, so every BeanNotificationItem whose user id
        // matches is updated, not just the first. The position is the index of the first equal
        // item in the list.
        saveItems.forEach loop@ {
            val position = adapter.items.indexOf(it)
            if (it is BeanNotificationItem) {
                if (uid == it.notificationBean.user?.userId) {
                    it.notificationBean.user?.hasFollow = isFollow
                    adapter.notifyItemChanged(position)
                    return@loop
                }
            }
        }

    }

    override fun readMsg() {

    }

}
