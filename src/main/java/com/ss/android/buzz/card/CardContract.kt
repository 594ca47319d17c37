package com.ss.android.buzz.card

interface CardContract {
    /**
     * A feed card that can be the selected one (the feed's first key view, see FeedItemStore):
     * the store tells the old card it is unselected and the new one it is selected.
     */
    interface BuzzCard<D, C, P> : com.ss.android.buzz.card.view.BuzzCard<D, C, P> {
        fun onSelected()

        fun onUnselected()
    }
}
