package com.ss.android.application.article.video.event

/**
 * A post's comment count changed: the detail page shows the count its article now has.
 */
class CommentCountRefreshEvent
