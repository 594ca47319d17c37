package com.ss.android.buzz.card.component

/**
 * A feed card's binder, bound under this type so the feed finds the card binders; VH is its view
 * holder, D its model.
 */
interface BabeCardComponent<VH, D>
