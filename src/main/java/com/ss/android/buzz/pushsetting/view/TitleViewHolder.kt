package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ss.android.buzz.pushsetting.presenter.PushSettingListener
import com.ss.android.uilib.base.SSTextView

import id.co.quavinia.R

class TitleViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseViewHolder(inflater.inflate(R.layout.jy, parent, false)) {

    fun bindItem(item: PushSettingMessageState, presenter: PushSettingListener) {
        // The text is overwritten on every bind, so a recycled holder never keeps an old title;
        // the !! throws if the layout has no view with this id.
        itemView.findViewById<SSTextView>(R.id.push_setting_title_tv)!!.text = item.message

    }
}
