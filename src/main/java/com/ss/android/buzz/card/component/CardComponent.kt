package com.ss.android.buzz.card.component

/**
 * The service type that the feed's card binders are bound under, by another name.
 */
typealias CardComponent<VH, D> = BabeCardComponent<VH, D>
