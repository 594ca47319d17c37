package com.bytedance.i18n.android.feed.card.base

/**
 * A card binder that follows its holders' attach, detach and recycle.
 */
interface CardLifecycleAware
