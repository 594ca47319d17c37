/*
 * Binds one list item to a card tree. Building the holder creates the card's view at once, so the
 * card's inflater must already be set. Each bind first runs the shared dispatcher over the tree,
 * then calls onBind with the payload, which is null for a full bind. Attach, detach and recycle
 * are forwarded to the card.
 */
package com.bytedance.i18n.android.jigsaw.card

import com.bytedance.i18n.android.jigsaw.card.data.CardDispatcher
import com.ss.android.buzz.feed.FeedViewHolder

open class JigsawViewHolder<DATA> constructor(val card: JigsawCard) : FeedViewHolder<DATA>(card.createView()) {

    /**
     * Must be assigned before the first bind; the binder sets it when creating the holder.
     */
    lateinit var dataParser: CardDispatcher<DATA>

    var cardContext: JigsawCardContext?
        get() = card.cardContext
        set(value) {
            card.cardContext = value
        }

    override fun onAttach() {
        card.onAttach()
    }

    override fun onDetach() {
        card.onDetach()
    }

    override fun onRecycle() {
        card.onRecycle()
    }

    override fun toString(): String {
        return this::class.java.simpleName + "_" + super.toString()
    }

    private fun parseAndBind(data: DATA) {
        card.parseData(data, dataParser)
    }

    open fun bind(data: DATA) {
        parseAndBind(data)
        card.onBind(null)
    }

    override fun bind(data: DATA, payload: Any?) {
        parseAndBind(data)
        card.onBind(payload)
    }
}
