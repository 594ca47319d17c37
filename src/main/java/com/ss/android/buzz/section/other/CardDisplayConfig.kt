package com.ss.android.buzz.section.other

/**
 * What a post's tag cell shows besides its time and votes: the view count when showViewCount is
 * true, none when false; null leaves the view count as it was bound before.
 */
class CardDisplayConfig(val showViewCount: Boolean? = null)
