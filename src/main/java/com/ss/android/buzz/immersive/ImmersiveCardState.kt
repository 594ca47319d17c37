package com.ss.android.buzz.immersive

/**
 * How a card of the dark immersive page is drawn: the card in focus, or one beside it.
 */
enum class ImmersiveCardState {
    DARK_FOCUS,
    DARK_UNFOCUS
}
