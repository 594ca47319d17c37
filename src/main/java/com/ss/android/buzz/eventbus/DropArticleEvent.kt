package com.ss.android.buzz.eventbus

/**
 * The articles of itemIds were dropped (taken down): the feeds take out their cards and mark the
 * reposts of them as deleted.
 */
class DropArticleEvent(val itemIds: List<Long>)
