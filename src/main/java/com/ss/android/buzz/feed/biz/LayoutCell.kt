package com.ss.android.buzz.feed.biz

/**
 * The layout of one card of a feed's first page: its stream cell type and list style (-1 when
 * the item has none), which pick the card's layout.
 */
data class LayoutCell(val cellType: Int, val listStyle: Int)
