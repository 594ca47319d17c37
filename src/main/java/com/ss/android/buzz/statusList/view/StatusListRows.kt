package com.ss.android.buzz.statusList.view

/**
 * The placeholder row while the theme list loads.
 */
internal class LoadingItem : StatusListItem()

/**
 * The row shown when the loaded list has no themes.
 */
internal class EmptyStateItem : StatusListItem()

/**
 * The row shown when the load failed; the error picks the tip it shows.
 */
internal class RetryItem(val error: Exception?) : StatusListItem()
