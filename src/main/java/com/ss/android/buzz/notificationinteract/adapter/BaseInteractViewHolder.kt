/*
 * Shared RecyclerView holder base that HintViewHolder and UserViewHolder extend.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseInteractViewHolder(view: View) : RecyclerView.ViewHolder(view)
