/*
 * Renders one ErrorStatusItem row by choosing an image and, for some statuses, a text from its
 * NotificationDataStatus. NOT_FOUND, NO_NETWORK and NO_DATA all use the same no-internet image.
 * Only NO_NETWORK and NO_DATA set a message. Any other status leaves the row as it was.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.notification.base.ui.holder.NotificationStatusViewHolder
import com.ss.android.notification.entity.ErrorStatusItem
import com.ss.android.notification.util.NotificationDataStatus
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class NotificationStatusBinder : ItemViewBinder<ErrorStatusItem, NotificationStatusViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NotificationStatusViewHolder {
        return NotificationStatusViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: NotificationStatusViewHolder, item: ErrorStatusItem) {
        val status = item.errorStatus
        // No view is reset here, so each branch changes only what it sets. Statuses outside the
        // three listed ones fall to the empty else branch.
        when (status) {
            // NOT_FOUND sets only the image. Its text view keeps whatever text the layout or an
            // earlier bind of a recycled holder left there.
            NotificationDataStatus.NOT_FOUND,
            NotificationDataStatus.NO_NETWORK -> {
                holder.findCachedView<SSImageView>(R.id.notification_status_image)
                    .setImageResource(R.drawable.empty_bg_nointernet)
                // Only the no-network state also gets a text
                if (status == NotificationDataStatus.NO_NETWORK) {
                    holder.findCachedView<SSTextView>(R.id.notification_status_text)
                        .setText(R.string.notification_status_no_network)
                }
            }
            // NO_DATA differs from NO_NETWORK only in the message string.
            NotificationDataStatus.NO_DATA -> {
                holder.findCachedView<SSImageView>(R.id.notification_status_image)
                    .setImageResource(R.drawable.empty_bg_nointernet)
                holder.findCachedView<SSTextView>(R.id.notification_status_text)
                    .setText(R.string.notification_status_no_data)
            }
            else -> {
            }
        }
    }
}
