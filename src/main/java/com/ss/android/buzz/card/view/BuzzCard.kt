package com.ss.android.buzz.card.view

/**
 * A feed card's view, with model D, config C and presenter P.
 */
interface BuzzCard<D, C, P> {
    /**
     * Share of the card's part named key that is on screen, 0 to 1.
     */
    fun getShowPercentFor(key: String): Float
}
