/*
 * Binds DraftEntranceCard items in the feed: createViewHolder inflates draft_entrance_card, and
 * bindItem hands each card to the holder, which writes the card's count into the entrance string;
 * a tap opens the draft box through UgcDraftApi.
 */
package com.ss.android.article.ugc.draft.entrance.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.draft.UgcDraftApi
import com.ss.android.buzz.feed.FeedViewHolder
import id.co.quavinia.R

/**
 * Shows the draft box entrance: the draft count; a tap opens the draft box.
 */
class DraftEntranceCardViewBinder : FeedItemViewBinder<DraftEntranceCard, DraftEntranceCardViewBinder.Holder>() {

    class Holder(view: View) : FeedViewHolder<DraftEntranceCard>(view) {
        /**
         * The !! throws when the holder is built if the layout lacks draft_entrance_text, rather
         * than later at bind.
         */
        private val text: TextView = view.findViewById(R.id.draft_entrance_text)!!

        init {
            // Set once per holder and reads nothing from the bound card, so a rebound holder needs
            // no new listener.
            view.setOnClickListener { ServiceFactory.getService(UgcDraftApi::class.java).openDraftBox(context) }
        }

        override fun bind(data: DraftEntranceCard, payLoad: Any?) {
            text.text = context.getString(R.string.ugc_draft_entrance, data.count)
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(inflater.inflate(R.layout.draft_entrance_card, parent, false))

    override fun bindItem(holder: Holder, item: DraftEntranceCard) = holder.bind(item, null)
}
