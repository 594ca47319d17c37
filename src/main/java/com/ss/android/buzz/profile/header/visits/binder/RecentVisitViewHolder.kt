/*
 * Holder that keeps a typed reference to its recent-visit row view.
 */
package com.ss.android.buzz.profile.header.visits.binder

import androidx.recyclerview.widget.RecyclerView

class RecentVisitViewHolder(val entryView: BuzzRecentVisitEntryView) :
    RecyclerView.ViewHolder(entryView)
