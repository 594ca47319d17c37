package com.ss.android.football.feed.matchcard.model

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.football.model.MatchInfo

/**
 * Tells a card's match list what changed since its last bind: the same match (by id) with other
 * parts is updated with the change codes MatchCardViewBinder reads (0 league, 1 home team,
 * 2 guest team, 3 status, 4 click target); other changes are inserts, removals and moves.
 */
class MatchCardHelper {
    private var shown: List<MatchInfo>? = null
    private var result: DiffUtil.DiffResult? = null
    private var next: List<MatchInfo> = emptyList()

    fun build(items: List<MatchInfo>): MatchCardHelper {
        next = items
        result = shown?.let { DiffUtil.calculateDiff(MatchDiff(it, items)) }
        return this
    }

    /**
     * The built list becomes the shown one.
     */
    fun notifyChanged(): MatchCardHelper {
        shown = next
        return this
    }

    /**
     * The first list shows in full; later ones send only their changes.
     */
    fun bindTo(adapter: RecyclerView.Adapter<*>) {
        val diff = result
        if (diff == null) adapter.notifyDataSetChanged() else diff.dispatchUpdatesTo(adapter)
    }

    private class MatchDiff(private val old: List<MatchInfo>, private val new: List<MatchInfo>) : DiffUtil.Callback() {
        override fun getOldListSize() = old.size
        override fun getNewListSize() = new.size
        override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition].matchId == new[newPosition].matchId
        override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
            changes(old[oldPosition], new[newPosition]).isEmpty()

        override fun getChangePayload(oldPosition: Int, newPosition: Int): Any = changes(old[oldPosition], new[newPosition])

        private fun changes(a: MatchInfo, b: MatchInfo): List<Int> = listOfNotNull(
            0.takeIf { a.league?.name != b.league?.name || a.league?.fallbackName != b.league?.fallbackName },
            1.takeIf { team(a.homeTeam) != team(b.homeTeam) },
            2.takeIf { team(a.guestTeam) != team(b.guestTeam) },
            3.takeIf {
                a.score?.status?.statusCode != b.score?.status?.statusCode || a.score?.status?.statusText != b.score?.status?.statusText ||
                    a.score?.status?.elapsedTime != b.score?.status?.elapsedTime || a.score?.homeScore != b.score?.homeScore ||
                    a.score?.guestScore != b.score?.guestScore || a.beforeStartTime != b.beforeStartTime || a.isFinished != b.isFinished
            },
            4.takeIf { a.url != b.url }
        )

        private fun team(t: com.ss.android.football.model.TeamInfo?) = listOf(t?.name, t?.fallbackName, t?.avatarUrl)
    }
}

/**
 * MatchCardHelper under the names MatchCardSection calls: map the new list, build the changes,
 * bind them to the adapter.
 */
class MatchCardMapper {
    private val helper = MatchCardHelper()

    fun map(items: List<MatchInfo>): MatchCardMapper {
        helper.build(items)
        return this
    }

    fun build(): MatchCardMapper {
        helper.notifyChanged()
        return this
    }

    fun bind(adapter: RecyclerView.Adapter<*>) = helper.bindTo(adapter)
}
