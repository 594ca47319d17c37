package com.ss.android.application.article.report

/** One recorded action: its upload code (key) and the item's group id. */
data class ActionRecord(val key: String, val id: Long)
