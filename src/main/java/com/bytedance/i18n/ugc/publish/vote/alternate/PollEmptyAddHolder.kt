package com.bytedance.i18n.ugc.publish.vote.alternate

import android.view.LayoutInflater
import android.view.ViewGroup
import id.co.quavinia.R

/**
 * The "add an option" row of a poll whose options have no pictures.
 */
class PollEmptyAddHolder(parent: ViewGroup) : PollBaseViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.ugc_poll_add_text_option, parent, false)
)
