/*
 * Binds a placeholder row whose only content is a text label taken from a string resource id.
 * onCreateViewHolder inflates R.layout.yw and looks up the text view once. onBindViewHolder then
 * only swaps the string.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.notification.entity.NotificationPlaceHolder
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class PlaceHolderBinder() : ItemViewBinder<NotificationPlaceHolder, PlaceHolderBinder.PlaceHolderViewHolder>() {

    override fun onBindViewHolder(viewHolder: PlaceHolderViewHolder, placeHolder: NotificationPlaceHolder) {
        // textResId is read as a string resource id. An id that does not match a string resource
        // makes setText throw Resources.NotFoundException.
        viewHolder.textView.setText(placeHolder.textResId)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PlaceHolderViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view = inflater.inflate(R.layout.yw, parent, false)
        return PlaceHolderViewHolder(view)
    }

    class PlaceHolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws IllegalArgumentException if the layout has no R.id.text, so a
         * broken layout fails here at creation.
         */
        val textView: TextView = view.requireViewById(R.id.text)
    }
}
