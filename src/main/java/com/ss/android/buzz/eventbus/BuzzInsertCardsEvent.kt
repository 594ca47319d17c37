package com.ss.android.buzz.eventbus

/**
 * Cards the user just posted, to be put at the top of the feeds of the categories each names.
 */
class BuzzInsertCardsEvent(val cards: List<InsertedCard>) {
    class InsertedCard(val groupId: Long, val categories: List<String>)
}
