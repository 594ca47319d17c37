package com.ss.android.buzz.event

/**
 * Posted on the event bus when the account changes; action 1 asks the open account pages to close.
 */
class BuzzAccountEvent(val action: Int)
