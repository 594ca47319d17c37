package com.ss.android.buzz.card.binder

import com.ss.android.buzz.card.component.BabeCardComponent

/**
 * The service type that the feed's card binders are bound under, by another name.
 */
typealias CardViewBinderService<VH, D> = BabeCardComponent<VH, D>
