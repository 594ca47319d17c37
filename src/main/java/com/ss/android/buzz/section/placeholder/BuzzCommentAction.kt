package com.ss.android.buzz.section.placeholder

/**
 * A card's content was opened (its detail and comments); shouldLog says whether the card logs the
 * click for it.
 */
class BuzzCommentAction(val shouldLog: Boolean = true) : BuzzSectionAction() {
    val shouldReport: Boolean
        get() = shouldLog
}
