package com.ss.android.application.article.detail

/**
 * Posted on the event bus when a detail page saves or unsaves its item.
 */
class DetailFavorEvent(@JvmField val itemId: Long, @JvmField val isFavored: Boolean)
