/*
 * Wraps an optional ArticleModel as an event payload, null by default.
 */
package com.ss.android.buzz.event

import com.ss.android.buzz.ArticleModel

class EventWrapper (val payload: ArticleModel? = null)
