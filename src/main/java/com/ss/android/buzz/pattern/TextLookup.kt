package com.ss.android.buzz.pattern

/**
 * Finds a text for the user's segments (layer id to segment id), null when there is none.
 */
interface TextLookup {
    fun findTexts(tab2Segment: Map<Long, Long>?): String?
}
