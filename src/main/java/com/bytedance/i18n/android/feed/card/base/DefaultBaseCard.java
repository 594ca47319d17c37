package com.bytedance.i18n.android.feed.card.base;

/**
 * Declares an empty final class implementing BaseCard and adding no members.
 */
public final class DefaultBaseCard implements BaseCard {
}
