/*
 * Keeps the row typed as BuzzAccountItemView so that binders can call bindItem without casting.
 */
package com.ss.android.buzz.account.view.list

import androidx.recyclerview.widget.RecyclerView

class PlatformViewHolder(val accountItemView: BuzzAccountItemView) : RecyclerView.ViewHolder(accountItemView)
