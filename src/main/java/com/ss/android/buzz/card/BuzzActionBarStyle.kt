package com.ss.android.buzz.card

/**
 * Style of a feed card's action bar. Pages store it by name under "ACTION_BAR_STYLE" in a feed
 * fragment's arguments, and the server's per-category setting holds these names too.
 */
enum class BuzzActionBarStyle {
    V2,
    V3,
    V4,
    V5
}
