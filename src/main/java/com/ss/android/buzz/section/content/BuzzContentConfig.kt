package com.ss.android.buzz.section.content

/**
 * How a card shows its content: whether its display info shows, the lines it is bound with (0,
 * RichSpanTextView.feedMode, folds at the feed's max lines; any other shows it whole), the margin
 * below it and the card's extra params.
 */
class BuzzContentConfig(
    val showDisplayInfo: Boolean = true,
    val maxLines: Int = 0,
    val marginBottom: Int = 0,
    val extras: Map<String, Any>? = null
)
