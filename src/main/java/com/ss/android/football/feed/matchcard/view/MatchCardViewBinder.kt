/*
 * Binds MatchInfo items to match-card views in a multitype list. onCreateViewHolder wraps a new
 * FootballMatchCardItemView in a MatchCardViewHolder. The full bind hands the whole item, the
 * shared event helper and the lifecycle owner to the card. The payload bind updates only the parts
 * named by change codes, and falls back to the full bind when there are no payloads or a code is
 * unknown.
 */
package com.ss.android.football.feed.matchcard.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.football.model.MatchInfo
import me.drakeet.multitype.ItemViewBinder

class MatchCardViewBinder(
    private val eventParamHelper: EventParamHelper,
    private val lifecycleOwner: LifecycleOwner
) : ItemViewBinder<MatchInfo, MatchCardViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MatchCardViewHolder {
        return MatchCardViewHolder(FootballMatchCardItemView(inflater.context))
    }

    override fun onBindViewHolder(holder: MatchCardViewHolder, item: MatchInfo) {
        holder.cardView.bindData(item, eventParamHelper, lifecycleOwner)
    }

    override fun onBindViewHolder(holder: MatchCardViewHolder, item: MatchInfo, payloads: MutableList<Any>) {
        // With no payloads the whole card is rebound.
        if (payloads.isNullOrEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            // Only the first payload is read, and it must itself be a list of codes. For example,
            // [[0, 3]] refreshes only the league name and the status. Any other kind of first
            // payload leaves the card unchanged.
            val payloadsList = payloads.getOrNull(0) as? List<Any>

            // Change codes: 0 league, 1 home team, 2 guest team, 3 status, 4 click target
            payloadsList?.let {
                for (payload in it) {
                    when(payload) {
                        0 -> {
                            val leagueInfo = item.league

                            // A null league, home team or guest team keeps what the card already
                            // shows for that part; it is not cleared.
                            if (leagueInfo != null) {
                                holder.cardView.setLeagueName(leagueInfo)
                            }
                        }
                        1 -> {
                            val teamInfo = item.homeTeam

                            if (teamInfo != null) {
                                holder.cardView.setHomeTeamInfo(teamInfo)
                            }
                        }
                        2 -> {
                            val teamInfo = item.guestTeam

                            if (teamInfo != null) {
                                holder.cardView.setGuestTeamInfo(teamInfo)
                            }
                        }
                        3 -> {
                            holder.cardView.setStatus(item)
                        }
                        4 -> {
                            holder.cardView.setOnClickListener(item)
                        }
                        else -> {
                            // An unknown code triggers a full rebind, and return ends the loop
                            // because the remaining codes are then already covered.
                            onBindViewHolder(holder, item)
                            return
                        }
                    }
                }
            }
        }
    }
}
