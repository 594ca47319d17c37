package com.ss.android.buzz.notification.base.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.router.Router
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.notification.entity.FollowEntranceModel
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

/**
 * follow & fan entrance
 */
class FollowNotificationHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.ug, parent, false)) {
    /**
     * Label "new_follower" selects the text, route type 500 and reported tab 500. Any other label,
     * including null, uses 6.
     */
    fun bindData(data: FollowEntranceModel) {
        itemView.findViewById<SSTextView>(R.id.tv_follow_text)!!.text =
            GlobalState.application?.resources?.getString(if (data.getLabel() == "new_follower") R.string.a_y else R.string.a_z)
        // When avatars is null, setAvatars is not called and the avatar view keeps its current
        // state.
        data.getAvatars()?.let { itemView.findViewById<MultiAvatarView>(R.id.multi_avatar_view)!!.setAvatars(it, data.getUnreadCount()) }
        this.itemView.setOnClickListener {
            Router.buildRoute(itemView.context, "//buzz/sub_notification")
                .withParam("type", if (data.getLabel() == "new_follower") 500 else 6)
                .withParam("enter_from", "click")
                .open()
            // The avatars are hidden right after the route is opened, and stay hidden until the
            // next bind that has avatars.
            itemView.findViewById<MultiAvatarView>(R.id.multi_avatar_view)!!.visibility = View.GONE
            NotificationEventReporter.reportEnterTab(
                if (data.getLabel() == "new_follower") 500 else 6,
                "all_head"
            )
        }
    }
}
