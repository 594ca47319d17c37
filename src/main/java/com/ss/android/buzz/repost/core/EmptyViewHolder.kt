/*
 * Row that shows a placeholder message whose text is chosen by the type of the EmptyItem it is
 * bound to.
 */
package com.ss.android.buzz.repost.core

import android.view.View
import android.widget.TextView
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.repost.model.RepostModel
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

class EmptyViewHolder(itemView: View) : FeedViewHolder<RepostModel.EmptyItem>(itemView),
    LayoutContainer {
    override val containerView: View
        get() = itemView

    /**
     * Left empty because bind only sets a text, so there is nothing to undo on detach or recycle.
     */
    override fun onDetach() {

    }

    override fun onRecycle() {

    }

    fun bind(data: RepostModel.EmptyItem) {
        // Types 0 and 1 each select their own string resource, and any other type leaves the tip
        // with no message. The !! throws if the layout has no empty_tips view.
        itemView.findViewById<TextView>(R.id.empty_tips)!!.text = when (data.type) {
            0->{
                itemView.context.getString(R.string.ad1)
            }
            1->{
                itemView.context.getString(R.string.ad2)
            }
            else->{
                ""
            }
        }
    }
}
