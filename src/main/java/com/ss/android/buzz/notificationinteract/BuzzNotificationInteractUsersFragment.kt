/*
 * Inflates the list layout and, once the view exists, gives its recycler view to a
 * NotificationUsersBinder. The binder also gets the fragment's arguments, its own repository and
 * its event helper, and it does all loading and display.
 */
package com.ss.android.buzz.notificationinteract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.notificationinteract.binder.NotificationUsersBinder
import com.ss.android.buzz.notificationinteract.repository.NotificationInteractRepository
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class BuzzNotificationInteractUsersFragment : BuzzAbsFragment() {

    /**
     * A new repository is created with each fragment instance and handed to an activity-scoped
     * view model through the binder.
     */
    private val dataRepository = NotificationInteractRepository()

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Runs after onCreateView, so the recycler view comes from the layout inflated there.
        val recyclerView = requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        NotificationUsersBinder(recyclerView, arguments, dataRepository , eventParamHelper).bind()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // The container is not attached here because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_notification_interact_users, viewGroup, false)
    }

    /**
     * The fragment adds no event parameters of its own.
     */
    override fun fillEventParams(helper: EventParamHelper) {}

}
