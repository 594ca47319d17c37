package com.bytedance.i18n.android.feed.card.base;

/**
 * Declares a marker interface with no methods; DefaultBaseCard implements it.
 */
public interface BaseCard {
}
