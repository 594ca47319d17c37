/*
 * Shows a live text row built from a chat message's contentInfo. bindTalk hides the whole item
 * view when that info is null. Otherwise it sets the title and a score label whose width is fixed
 * to the measured width of a sample string.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.chatroom.model.ChatMessage
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

class CommentaryLiveTextViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.wf, parent, false)), LayoutContainer {

    override val containerView: View
        get() = itemView

    fun bindTalk(talk: ChatMessage) {
        val live = talk.contentInfo
        if (live != null) {
            itemView.visibility = View.VISIBLE
            val liveTextView = itemView.requireViewById<TextView>(R.id.tv_live_content)
            liveTextView.text = live.title
            // Fixed width so that the widest label still fits
            val measureTextWidth = itemView.requireViewById<SSTextView>(R.id.tv_score).paint.measureText("99' + 99'").toInt()
            itemView.requireViewById<SSTextView>(R.id.tv_score).layoutParams.width = measureTextWidth
            // Each side is optional: home 45 and away 2 give 45' + 2', home alone gives 45', and
            // away alone gives a label starting with a space, + 2'.
            val leftTeamScore = live.score?.homeScore?.let { "${it}'" } ?: ""
            val rightTeamScore = live.score?.awayScore?.let { " + ${it}'" } ?: ""
            itemView.requireViewById<SSTextView>(R.id.tv_score).text = leftTeamScore + rightTeamScore
        } else {
            // The row is set back to VISIBLE in the other branch, so a recycled row hidden here
            // shows again once it receives content.
            itemView.visibility = View.GONE
        }
    }

    companion object
}
