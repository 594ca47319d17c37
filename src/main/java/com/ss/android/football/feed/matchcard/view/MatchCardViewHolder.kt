/*
 * Holds one FootballMatchCardItemView and exposes it as cardView for the binder.
 */
package com.ss.android.football.feed.matchcard.view

import androidx.recyclerview.widget.RecyclerView

class MatchCardViewHolder(rootView: FootballMatchCardItemView) : RecyclerView.ViewHolder(rootView) {

    val cardView = rootView
}
