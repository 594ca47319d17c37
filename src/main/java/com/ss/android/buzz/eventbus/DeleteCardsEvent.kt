package com.ss.android.buzz.eventbus

/**
 * Asks the feeds of the given categories to take out the cards of cardIds.
 */
class DeleteCardsEvent(val categories: List<String>, val cardIds: List<Long>)
