/*
 * Types rootView as TrendsListView so binders can call bindItem without casting.
 */
package com.bytedance.i18n.business.trends.list.ui

import androidx.recyclerview.widget.RecyclerView

class TrendsItemHolder(val rootView: TrendsListView) : RecyclerView.ViewHolder(rootView)
