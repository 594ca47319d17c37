package com.ss.android.buzz.subscribelist.adapter

/** The loading row at the end of the list; binding it loads the next page. */
class RetryButtonItem : BaseItem()

/** Shown when the list holds nobody. */
class EmptyStateItem : BaseItem()

/** Shown when the first page failed. */
class ErrorItem(val exception: Exception?) : BaseItem()

/** The row counting the followers the list does not show (anonymous followers). */
class SubscribeSummaryItem : BaseItem()
