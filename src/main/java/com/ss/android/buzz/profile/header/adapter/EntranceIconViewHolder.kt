/*
 * Holds one entrance icon view and passes each bind to it, together with the helper and more-click
 * callback fixed at construction. If the held view is not a BuzzProfileEntranceIconView, bind does
 * nothing.
 */
package com.ss.android.buzz.profile.header.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.profile.BuzzProfileIconModel
import com.ss.android.buzz.profile.header.view.BuzzProfileEntranceIconView
import com.ss.android.framework.statistic.EventParamHelper

internal class EntranceIconViewHolder(
    private val view: View,
    private var helper: EventParamHelper,
    private val moreClickAction: () -> Unit
) :
    RecyclerView.ViewHolder(view) {

    fun bind(data: BuzzProfileIconModel) {
        (view as? BuzzProfileEntranceIconView)?.bind(
            data,
            helper,
            moreClickAction
        )
    }
}
