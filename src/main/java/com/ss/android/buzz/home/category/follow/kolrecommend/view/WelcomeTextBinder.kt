/*
 * Binds welcome items by writing their title and description into two text views of a holder
 * inflated from a fixed layout.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.WelcomeTextData
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class WelcomeTextBinder : ItemViewBinder<WelcomeTextData, WelcomeViewHolder>() {
    override fun onBindViewHolder(holder: WelcomeViewHolder, item: WelcomeTextData) {
        // Both views are looked up by id on every bind; requireViewById throws if the layout lacks
        // either one.
        holder.itemView.requireViewById<SSTextView>(R.id.tv_commend_welcome_title).apply {
            text = item.title
        }
        holder.itemView.requireViewById<SSTextView>(R.id.tv_commend_welcome_description).apply {
            text = item.description
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WelcomeViewHolder {
        return WelcomeViewHolder(inflater, parent)
    }
}
