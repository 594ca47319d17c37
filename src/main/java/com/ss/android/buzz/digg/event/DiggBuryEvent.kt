package com.ss.android.buzz.digg.event

/**
 * A post was liked (digg) or disliked (bury) on another page; pages showing it update theirs.
 */
class DiggBuryEvent(val groupId: Long, val diggType: Int)
