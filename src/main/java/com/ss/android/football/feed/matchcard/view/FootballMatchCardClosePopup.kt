/*
 * A horizontal popup with two text buttons that close a match card either once or permanently.
 * bindAction must be called after construction to wire the buttons. Each click first runs the
 * given callback with ONCE_CLOSE_MATCH_CARD or FOREVER_CLOSE_MATCH_CARD, then sends a
 * MatchCardCloseEvent of the matching type.
 */
package com.ss.android.football.feed.matchcard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.football.event.FootballEventSender
import com.ss.android.football.feed.matchcard.event.MatchCardCloseEvent
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class FootballMatchCardClosePopup @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val ONCE_CLOSE_MATCH_CARD = 1
        const val FOREVER_CLOSE_MATCH_CARD = 2
    }

    init {
        // The layout is inflated here so bindAction can find its views. The !! lookups there throw
        // if the layout lacks either text view id.
        LinearLayout.inflate(context, R.layout.qs, this)
        orientation = LinearLayout.HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    fun bindAction(action: (Int) -> Unit) {
        // Debounced listeners keep rapid repeat taps from running the callback and sending the
        // event more than once.
        findViewById<SSTextView>(R.id.tv_close_once)!!.setOnDebounceClickListener {
            action(ONCE_CLOSE_MATCH_CARD)
            FootballEventSender.send(MatchCardCloseEvent(MatchCardCloseEvent.closeTypeOf(ONCE_CLOSE_MATCH_CARD)))
        }
        findViewById<SSTextView>(R.id.tv_close_forever)!!.setOnDebounceClickListener {
            action(FOREVER_CLOSE_MATCH_CARD)
            FootballEventSender.send(MatchCardCloseEvent(MatchCardCloseEvent.closeTypeOf(FOREVER_CLOSE_MATCH_CARD)))
        }
    }


}
